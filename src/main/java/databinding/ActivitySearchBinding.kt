/*
 * Inflates activity_search with no parent and finds its search input, clear button and result list
 * once, so callers reach them as fields. If the layout's root is not a RelativeLayout, the cast in
 * inflate throws ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tamil.radios.R

/** View binding of activity_search. */
class ActivitySearchBinding private constructor(val root: RelativeLayout) {
    @JvmField val searchInput: EditText = root.findViewById(R.id.search_input)
    @JvmField val clearButton: ImageView = root.findViewById(R.id.clear_button)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null) as RelativeLayout)
    }
}
