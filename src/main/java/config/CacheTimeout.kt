package config

object CacheTimeout {
    /** How long, in milliseconds, a downloaded station feed is reused before it is downloaded again. */
    @JvmStatic
    fun getDuration(): Long = 60 * 60 * 1000L
}
