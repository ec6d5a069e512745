/*
 * Checks how SplashActivity gets the feed, using AppTest's loopback server and its requests log.
 * Covered cases: a download of the main feed, a fallback to the backup feed, reuse of the cached
 * feed within CacheTimeout, and a toast and close when no feed is obtained. Tests clear
 * AppData.radioData before launching, so the categories read come from that launch only.
 */
package com.jalretor.india

import com.tamil.radios.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import data.AppData
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File

class LaunchTest : AppTest() {
    /**
     * Lists cat_name of each category in AppData.radioData, in feed order.
     */
    private fun categories() = AppData.radioData.let { data -> (0 until data.length()).map { data.getJSONObject(it).getString("cat_name") } }

    @Test
    fun launchDownloadsTheFeedAndOpensTheMainScreen() {
        AppData.radioData = JSONArray()
        launch()
        assertEquals(listOf("Chennai", "Madurai"), categories())
        assertEquals(listOf(FEED), requests)
    }

    @Test
    fun launchFallsBackToTheBackupFeed() {
        responses.remove(FEED)
        responses[BACKUP_FEED] = feed
        AppData.radioData = JSONArray()
        launch()
        assertEquals(listOf(FEED, BACKUP_FEED), requests)
        assertEquals(listOf("Chennai", "Madurai"), categories())
    }

    @Test
    fun laterLaunchWithinCacheTimeoutUsesTheCachedFeed() {
        launch()
        // the next launch comes a minute after the first
        val cacheDir = RuntimeEnvironment.getApplication().cacheDir
        // 60,000 ms back is well inside CacheTimeout's 3,600,000 ms, so the second launch must
        // send no request at all.
        File(cacheDir, "time.txt").writeText((System.currentTimeMillis() - 60_000).toString())
        responses.clear()
        requests.clear()
        AppData.radioData = JSONArray()
        launch()
        assertEquals(listOf<String>(), requests)
        assertEquals(listOf("Chennai", "Madurai"), categories())
    }

    private fun launchFails(): List<String> {
        requests.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A failed launch finishes the splash without starting any activity, so the test waits on
        // isFinishing.
        waitFor { splash.isFinishing }
        assertEquals(splash.getString(R.string.feed_not_loaded), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        return requests
    }

    @Test
    fun launchWithNoFeedSaysSoAndCloses() {
        responses.clear()
        assertEquals(listOf(FEED, BACKUP_FEED), launchFails())
        // a page that is not the feed, such as a network's sign-in page
        responses[FEED] = "<html>Sign in to this network</html>"
        // A body that is not the feed ends the launch after the main feed alone, without asking
        // for the backup.
        assertEquals(listOf(FEED), launchFails())
    }
}
