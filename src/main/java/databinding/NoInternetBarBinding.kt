package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import com.tamil.radios.R

/** View binding of no_internet_bar, as included in radio_station. */
class NoInternetBarBinding(val root: RelativeLayout) {
    val barText: TextView = root.findViewById(R.id.bar_text)
}
