package data

import android.content.Context
import android.net.ConnectivityManager
import fb.RadioChannel
import org.json.JSONArray

/** The app's shared state: the feed, the list on show and the station being played. */
object AppData {
    /** The feed's radio_data: its categories, each with a cat_name and a cat_list of channels. */
    var radioData = JSONArray()

    /** The title, channels and kind of the list that ShowAllActivity shows. */
    var title = ""
    var listJson = JSONArray()
    var listType = StationListType.CATEGORY

    /** Nothing in the app sells ad removal. */
    val isAdsRemoved = false

    private var channelsJson = JSONArray()
    private var currentIndex = 0
    private var channels: ArrayList<RadioChannel?>? = null

    fun getChannelsJson() = channelsJson

    /** The list a station was picked from and that station's place in it. */
    fun setChannelsJson(channels: JSONArray) {
        channelsJson = channels
    }

    fun getCurrentIndex() = currentIndex

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getChannels() = channels

    fun setChannels(channels: ArrayList<RadioChannel?>?) {
        this.channels = channels
    }

    /** Keeps the favourites list on show current after a favourite is removed. */
    fun setFavorites(favorites: JSONArray) {
        if (listType == StationListType.FAV) {
            listJson = favorites
        }
    }

    fun getPrefsName() = "tamil_radios"

    fun getFavoritesKey() = "favorites"

    fun getBroadcastAction() = "com.tamil.radios.PLAY_NEW_AUDIO"

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
