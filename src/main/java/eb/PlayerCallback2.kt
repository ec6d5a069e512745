package eb

/** What MediaPlayerService tells the player screen. */
interface PlayerCallback2 {
    fun onBuffering()
    fun onPrepared()
    fun onPlaying()
    fun onPaused()
    fun onPlaybackError()
    fun onStationChanged()
    fun next()
}
