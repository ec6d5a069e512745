/*
 * Inflates activity_show_all with no parent and finds its title, channel list and empty-favourites
 * message once, as fields. Because inflate casts the root, a layout whose root is not a
 * RelativeLayout fails with ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tamil.radios.R

/** View binding of activity_show_all. */
class ActivityShowAllBinding private constructor(val root: RelativeLayout) {
    @JvmField val titleView: TextView = root.findViewById(R.id.title_view)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val favoritesEmptyView: TextView = root.findViewById(R.id.favorites_empty_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityShowAllBinding(inflater.inflate(R.layout.activity_show_all, null) as RelativeLayout)
    }
}
