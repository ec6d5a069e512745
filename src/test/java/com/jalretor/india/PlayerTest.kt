/*
 * Tests RadioStationActivity together with the bound MediaPlayerService. The cases are playback
 * and the notification, the fallback to the alternate URL, the no-internet bar, play and pause,
 * next and previous, and power. Shadow media streams that throw stand for unreachable URLs.
 */
package com.jalretor.india

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tamil.radios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PlayerTest : AppTest() {
    private fun RadioStationActivity.name() = findViewById<TextView>(R.id.tv_radio_name).text.toString()

    private fun RadioStationActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idling lets the service's callbacks and posted work reach the screen before the checks.
        shadowOf(mainLooper).idle()
    }

    private fun RadioStationActivity.playIcon() = shadowOf(findViewById<ImageView>(R.id.play).drawable).createdFromResId

    @Test
    fun openingAStationPlaysItAndItsNotificationReopensThePlayer() {
        val player = openStation(0, 0)
        assertEquals("Suryan FM", player.name())
        assertTrue(service.isPlaying())
        assertEquals("https://streams.example/suryan", service.getActiveUrl())
        assertEquals(R.drawable.ic_pause, player.playIcon())

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Rebuilds the activity from the single notification's content intent, as a tap on it
        // would.
        val open = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertTrue(open.getBooleanExtra("fromService", false))
        val controller = Robolectric.buildActivity(RadioStationActivity::class.java, open).setup()
        val reopened = controller.get()
        shadowOf(reopened.mainLooper).idle()
        // Reopened from the notification, the player is still on the same URL.
        assertEquals("https://streams.example/suryan", service.getActiveUrl())
        reopened.onBackPressed()
        // Back from a player opened by the notification leads to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(reopened).nextStartedActivity.component?.className)

        // once closed, the screen lets go of the service, and the service of the screen
        controller.pause().stop().destroy()
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).unboundServiceConnections.size)
        service.pauseMedia()
        // The icon stays at ic_pause after the pause, which shows the destroyed screen no longer
        // gets the service's onPaused.
        assertEquals(R.drawable.ic_pause, reopened.playIcon())
    }

    @Test
    fun aFailingStreamFallsBackToTheAlternateAndBothFailingOrNoNetworkShowTheBar() {
        stream("https://streams.example/suryan", works = false)
        val player = openStation(0, 0)
        // The channel URL throws in the shadow player, so onError plays the alternate.
        assertEquals("https://backup.example/suryan", service.getActiveUrl())
        assertTrue(service.isPlaying())

        stream("https://streams.example/hello", works = false)
        stream("https://backup.example/hello", works = false)
        // Next moves to Hello FM. Both of its URLs fail, so onError reaches onPlaybackError and
        // the bar shows the channel-unavailable text.
        player.click(R.id.next)
        assertFalse(service.isPlaying())
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.no_internet_bar).visibility)
        assertEquals(player.getString(R.string.current_channel_is_not_available), player.findViewById<TextView>(R.id.bar_text).text)

        val connectivity = player.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        player.click(R.id.next)
        // With no active network, the bar switches to the no-network text.
        assertEquals(player.getString(R.string.no_network_bar_text), player.findViewById<TextView>(R.id.bar_text).text)
    }

    @Test
    fun playPauseNextAndPreviousActOnTheServiceAndTheScreen() {
        val player = openStation(0, 1)
        player.click(R.id.play)
        assertFalse(service.isPlaying())
        assertEquals(R.drawable.ic_play, player.playIcon())
        player.click(R.id.play)
        assertTrue(service.isPlaying())
        assertEquals(R.drawable.ic_pause, player.playIcon())

        // With 2 channels, next from index 1 wraps to (1 + 1 + 2) % 2 = 0, and prev returns to (0
        // − 1 + 2) % 2 = 1.
        player.click(R.id.next)
        assertEquals("Suryan FM", player.name())
        assertEquals("https://streams.example/suryan", service.getActiveUrl())
        player.click(R.id.prev)
        assertEquals("Hello FM", player.name())
        assertEquals("https://streams.example/hello", service.getActiveUrl())
    }

    @Test
    fun powerStopsTheServiceAndClosesTheApp() {
        val player = openStation(0, 0)
        // Power makes the service stop itself and finishes the player.
        player.click(R.id.power)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(player.isFinishing)
    }
}
