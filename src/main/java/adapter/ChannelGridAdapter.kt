/*
 * Binds a JSONArray of channel objects to RecyclerView rows, loading each logo with Picasso and
 * showing the name and, if the row layout has it, the category. A tap stores the whole current
 * array and the tapped position in AppData, asks the listener to start the player service, then
 * opens RadioStationActivity, which reads its station list from that shared state.
 */
package adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.RadioStationActivity
import com.squareup.picasso.Picasso
import com.tamil.radios.R
import data.AppData
import listener.ControlsListener
import org.json.JSONArray

/** A list of channels, each with its logo and name; a tap plays that channel. */
open class ChannelGridAdapter @JvmOverloads constructor(
    private val context: Context,
    private var items: JSONArray,
    private val listener: ControlsListener,
    private val rowLayout: Int = R.layout.item_channel_grid
) : RecyclerView.Adapter<ChannelGridAdapter.ChannelHolder>() {

    class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.channel_logo)
        val name: TextView = view.findViewById(R.id.channel_name)
        /**
         * Nullable because findViewById gives null when the chosen row layout has no
         * channel_category view; binding then skips the category text.
         */
        val category: TextView? = view.findViewById(R.id.channel_category)
    }

    override fun getItemCount() = items.length()

    fun setItems(items: JSONArray) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false))

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val channel = items.getJSONObject(position)
        Picasso.get().load(channel.optString("ch_logo")).placeholder(R.drawable.rescueimg6)
            .error(R.drawable.rescueimg6).into(holder.logo)
        holder.name.text = channel.optString("ch_name")
        holder.category?.text = channel.optString("cat_name")
        holder.itemView.setOnClickListener {
            AppData.setChannelsJson(items)
            // Read at tap time rather than captured at bind time, so a row whose data has moved
            // since binding still picks the channel now at its place.
            AppData.setCurrentIndex(holder.bindingAdapterPosition)
            listener.startPlayerService()
            context.startActivity(Intent(context, RadioStationActivity::class.java))
        }
    }
}
