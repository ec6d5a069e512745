/*
 * Exercises the player screen's extras: the favourite toggle, the sleep timer and the volume dial.
 * Favourites are read back as the JSON array stored in shared preferences under AppData's key. The
 * sleep timer is driven by moving the main looper's clock forward. The dial is driven by
 * ACTION_MOVE events placed at chosen angles around its centre.
 */
package com.jalretor.india

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.view.CircularSeekBar
import com.tamil.radios.R
import data.AppData
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

class PlayerExtrasTest : AppTest() {
    private fun RadioStationActivity.favourites() =
        JSONArray(getSharedPreferences(AppData.getPrefsName(), Context.MODE_PRIVATE).getString(AppData.getFavoritesKey(), "[]"))

    /**
     * Identifies the heart's current drawable by the resource it was made from.
     */
    private fun RadioStationActivity.heart() = shadowOf(findViewById<ImageView>(R.id.fav).drawable).createdFromResId

    @Test
    fun favouriteOnThenOff() {
        val main = launch()
        val category = openList(main, 1).get()
        val player = openStation(category, category.findViewById(R.id.recycler_view), 0)
        player.findViewById<View>(R.id.fav).performClick()
        assertEquals(R.drawable.ic_mark_fav_selected, player.heart())
        assertEquals("https://streams.example/suryan", player.favourites().getJSONObject(0).getString("ch_url"))

        // Favourites is opened from the main screen after the save, so its list is built from the
        // stored entry.
        val favourites = openList(main, 0)
        val list = favourites.get().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Suryan FM"), names(list))
        val reopened = openStation(favourites.get(), list, 0)
        assertEquals(R.drawable.ic_mark_fav_selected, reopened.heart())
        reopened.findViewById<View>(R.id.fav).performClick()
        assertEquals(R.drawable.ic_mark_fav, reopened.heart())
        assertEquals(0, reopened.favourites().length())

        // After removal, the Favourites screen shows its empty view once it is paused and resumed.
        favourites.pause().resume()
        assertEquals(View.VISIBLE, favourites.get().findViewById<View>(R.id.favorites_empty_view).visibility)
    }

    private fun setSleepTimer(player: RadioStationActivity, minutes: Int, button: Int = R.id.but_setSleepTime) {
        player.findViewById<View>(R.id.sleep_timer).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SeekBar>(R.id.seek_bar).progress = minutes
        // The button is either the set button or the reset button.
        dialog.findViewById<View>(button).performClick()
    }

    @Test
    fun sleepTimerStopsPlaybackAndResetCancelsIt() {
        val player = openStation(0, 0)
        setSleepTimer(player, 1)
        setSleepTimer(player, 1, R.id.but_reset)
        // Two minutes is well past the cancelled one-minute timer, so playback must still be
        // running.
        shadowOf(player.mainLooper).idleFor(Duration.ofMinutes(2))
        assertTrue(service.isPlaying())

        setSleepTimer(player, 1)
        assertEquals(R.drawable.ic_sleep_timer_on, shadowOf(player.findViewById<ImageView>(R.id.sleep_timer).drawable).createdFromResId)
        shadowOf(player.mainLooper).idleFor(Duration.ofSeconds(59))
        assertTrue(service.isPlaying())
        // Nothing happens at 59 s, and the timer fires at the full 60 s. It stops the service
        // itself and closes the player.
        shadowOf(player.mainLooper).idleFor(Duration.ofSeconds(1))
        assertFalse(service.isPlaying())
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(player.isFinishing)
    }

    @Test
    @Config(instrumentedPackages = ["com.jalretor.india"]) // its wall clock is the test's clock
    fun sleepTimerKeepsItsTimeWhenThePlayerIsReopened() {
        val list = openList(launch(), 1).get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        val first = openStation(list, recycler, 0)
        setSleepTimer(first, 1)
        // Half the minute is spent on the first screen before going back.
        shadowOf(first.mainLooper).idleFor(Duration.ofSeconds(30))
        first.onBackPressed()
        val player = openStation(list, recycler, 0)
        assertTrue(service.isPlaying())
        // Another 30 s on the reopened screen ends playback, so the remaining time carries over
        // instead of restarting a full minute.
        shadowOf(player.mainLooper).idleFor(Duration.ofSeconds(30))
        assertFalse(service.isPlaying())
        assertTrue(player.isFinishing)
    }

    @Test
    fun draggingTheDialSetsTheVolumeWithoutJumpingAcrossTheTop() {
        val player = openStation(0, 0)
        val dial = player.findViewById<CircularSeekBar>(R.id.circularSeekBar)
        val audio = player.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        fun drag(degrees: Double) {
            val radians = Math.toRadians(degrees)
            // the same radius both ways, as a short screen may leave the dial less tall than wide
            val radius = minOf(dial.width, dial.height) / 3f
            // x = cx + r·sin and y = cy − r·cos give the same angle clockwise from the top that
            // CircularSeekBar computes.
            val x = dial.width / 2f + radius * sin(radians).toFloat()
            val y = dial.height / 2f - radius * cos(radians).toFloat()
            dial.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        assertEquals(max, dial.max)
        drag(90.0)
        // The dial's max is the music stream's max volume. If max were 15, 90° gives 3.75, which
        // both sides round to 4.
        assertEquals(Math.round(max / 4.0).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Each step moves the value by less than half of max, so the lock never triggers on the
        // way round. At 355° the value rounds to max, for example 14.79 → 15.
        drag(180.0)
        drag(270.0)
        drag(355.0)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Just past the top the value would be near 0, more than half of max below progress, so
        // the lock holds the dial and the volume at max.
        drag(5.0)
        assertEquals(max, dial.progress)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
