/*
 * Plays the channel at AppData's current index through one Android MediaPlayer at a time, trying
 * its channel URL first and its alternate URL once if that fails. Screens bind through LocalBinder
 * to call play, pause, resume and skip. Progress goes back through a single PlayerCallback2 kept
 * in the companion object. A broadcast with AppData's action replays whatever index AppData holds
 * when it arrives. Every play releases the old player before making a new one, so prepared and
 * activeUrl refer to the newest attempt. Once a stream is prepared, an ongoing notification is
 * posted that reopens RadioStationActivity.
 */
package com.jalretor.india.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.jalretor.india.RadioStationActivity
import com.tamil.radios.R
import data.AppData
import eb.PlayerCallback2

/** Plays AppData's current channel in the background: its ch_url, or its ch_url_2 when that fails. */
class MediaPlayerService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    inner class LocalBinder : Binder() {
        fun getService() = this@MediaPlayerService
    }

    companion object {
        private const val NOTIFICATION_CHANNEL = "playback"
        private const val NOTIFICATION_ID = 1
        /**
         * Kept in the companion object, so it is shared by every service instance and is not
         * cleared when the service is destroyed. It holds one listener only, and registering
         * another replaces it.
         */
        private var callback: PlayerCallback2? = null

        fun registerCallback(callback: PlayerCallback2) {
            this.callback = callback
        }

        fun unregisterCallback(callback: PlayerCallback2) {
            // The identity check means a screen that unregisters late cannot clear a newer
            // screen's callback.
            if (this.callback === callback) {
                this.callback = null
            }
        }
    }

    private val binder = LocalBinder()
    private var player: MediaPlayer? = null
    /**
     * True only from onPrepared until the next release(). It guards the player!! calls in
     * isPlaying, pauseMedia and resumeMedia.
     */
    private var prepared = false
    /**
     * The URL passed to the last play(). It is not cleared by release(), so onError can tell a
     * failed channel URL from a failed alternate.
     */
    private var activeUrl: String? = null

    // another station was picked while the player screen was bound
    private val playReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // playMedia reads AppData's current index at this moment, so the sender must set the
            // index before broadcasting.
            playMedia()
            callback?.onStationChanged()
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val filter = IntentFilter(AppData.getBroadcastAction())
        // On Android 13 and later the receiver is registered unexported, so only broadcasts from
        // inside the app reach it. onDestroy undoes this registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(playReceiver, filter)
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        unregisterReceiver(playReceiver)
        release()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    /**
     * Throws if AppData has no channel list or the entry at the current index is null, so AppData
     * must hold channels before any play, error or notification.
     */
    private fun currentChannel() = AppData.getChannels()!![AppData.getCurrentIndex()]!!

    fun isPlaying() = prepared && player!!.isPlaying

    fun getActiveUrl() = activeUrl

    fun playMedia() {
        play(currentChannel().getChannelUrl())
    }

    private fun play(url: String?) {
        // Releasing first keeps a single MediaPlayer, and clearing prepared stops calls on the old
        // one.
        release()
        activeUrl = url
        callback?.onBuffering()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnErrorListener(this)
        // A synchronous failure from setDataSource or prepareAsync goes through onError, so it
        // takes the same fallback path as an asynchronous error.
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        prepared = true
        mediaPlayer.start()
        callback?.onPrepared()
        callback?.onPlaying()
        showNotification()
    }

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        val channel = currentChannel()
        // Example: the channel URL fails, activeUrl equals it and the alternate differs, so the
        // alternate is played. When the alternate then fails, activeUrl no longer equals the
        // channel URL, so the player is released and the error is reported. If both URLs are
        // equal, the alternate is never tried.
        if (activeUrl == channel.getChannelUrl() && activeUrl != channel.getAlternateUrl()) {
            play(channel.getAlternateUrl())
        } else {
            release()
            callback?.onPlaybackError()
        }
        // Returning true marks the error as handled.
        return true
    }

    fun pauseMedia() {
        if (isPlaying()) {
            player!!.pause()
        }
        // onPaused is sent even when nothing was playing.
        callback?.onPaused()
    }

    fun resumeMedia() {
        if (prepared) {
            player!!.start()
            callback?.onPlaying()
        } else {
            playMedia()
        }
    }

    // moves through the list the station was picked from, wrapping round at either end
    private fun skip(step: Int) {
        val size = AppData.getChannels()!!.size
        // Adding size keeps the left side non-negative for step -1. Example with 3 channels: (0 -
        // 1 + 3) % 3 = 2, and (2 + 1 + 3) % 3 = 0.
        AppData.setCurrentIndex((AppData.getCurrentIndex() + step + size) % size)
        playMedia()
    }

    fun skipToNext() {
        skip(1)
        // Going forward reports next(), while going back reports onStationChanged().
        callback?.next()
    }

    fun skipToPrevious() {
        skip(-1)
        callback?.onStationChanged()
    }

    /** Tells the registered callback whether the player is playing or paused. */
    fun syncState() {
        if (isPlaying()) {
            callback?.onPlaying()
        } else if (prepared) {
            callback?.onPaused()
        }
    }

    private fun showNotification() {
        // The fromService extra marks a launch that came from the notification.
        val open = Intent(this, RadioStationActivity::class.java).putExtra("fromService", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
            .setSmallIcon(R.drawable.ic_play)
            .setContentTitle(currentChannel().getName())
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .setOngoing(true)
            .build()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }
}
