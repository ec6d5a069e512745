package com.jalretor.india

import org.robolectric.RuntimeEnvironment
import data.AppData
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class LaunchTest : AppTest() {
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
        File(cacheDir, "time.txt").writeText((System.currentTimeMillis() - 60_000).toString())
        responses.clear()
        requests.clear()
        AppData.radioData = JSONArray()
        launch()
        assertEquals(listOf<String>(), requests)
        assertEquals(listOf("Chennai", "Madurai"), categories())
    }
}
