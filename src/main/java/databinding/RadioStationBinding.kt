/*
 * Inflates radio_station and wraps its included no_internet_bar view in NoInternetBarBinding, so
 * callers reach the bar's text through noInternetBar.
 */
package databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tamil.radios.R

/** View binding of radio_station. */
class RadioStationBinding private constructor(val root: RelativeLayout) {
    val noInternetBar = NoInternetBarBinding(root.findViewById(R.id.no_internet_bar))

    companion object {
        fun inflate(inflater: LayoutInflater) =
            RadioStationBinding(inflater.inflate(R.layout.radio_station, null) as RelativeLayout)
    }
}
