package adapter

import android.content.Context
import com.tamil.radios.R
import listener.ControlsListener
import org.json.JSONArray

/** Search results: the grid's channels in rows that also name each channel's category. */
class SearchResultAdapter(context: Context, items: JSONArray, listener: ControlsListener) :
    ChannelGridAdapter(context, items, listener, R.layout.item_search_result)
