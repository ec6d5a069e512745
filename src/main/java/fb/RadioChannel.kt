/*
 * Holds one channel as Gson fills it: SerializedName matches each private field to its snake_case
 * feed key, and the getters expose the fields read-only. Missing keys stay null.
 */
package fb

import com.google.gson.annotations.SerializedName

/** One channel of the station feed. */
class RadioChannel {
    @SerializedName("ch_name")
    private var name: String? = null

    @SerializedName("ch_url")
    private var channelUrl: String? = null

    @SerializedName("ch_url_2")
    private var alternateUrl: String? = null

    @SerializedName("ch_logo")
    private var logoUrl: String? = null

    fun getName() = name

    fun getChannelUrl() = channelUrl

    fun getAlternateUrl() = alternateUrl

    fun getLogoUrl() = logoUrl
}
