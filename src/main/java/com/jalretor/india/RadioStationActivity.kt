/*
 * Shows the station at AppData's current index and drives a bound MediaPlayerService, mirroring
 * its PlayerCallback2 events in the play icon, the progress bar and the no-internet bar. onCreate
 * first loads the channel list into AppData, which updateStationInfo reads. It then wires the
 * volume dial and registers for callbacks before binding, so events from the service reach this
 * screen. Favorites are kept as a JSON array string in SharedPreferences and matched by "ch_url"
 * or "ch_url_2". A sleep timer posts sleepRunnable on the handler, and its length and target time
 * are saved in preferences so a recreated activity can post it again.
 */
package com.jalretor.india

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jalretor.india.service.MediaPlayerService
import com.jalretor.india.view.CircularSeekBar
import com.squareup.picasso.Picasso
import com.tamil.radios.R
import databinding.RadioStationBinding
import eb.PlayerCallback2
import fb.RadioChannel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import data.AppData
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives player events once onCreate calls MediaPlayerService.registerCallback(this); onDestroy
 * removes the registration.
 */
class RadioStationActivity : AppCompatActivity(), PlayerCallback2 {

    private var playerService: MediaPlayerService? = null
    /**
     * Set true by onServiceConnected and false on disconnect or destroy. While it is true,
     * bindPlayerService sends a broadcast instead of binding again, and the prev/next buttons only
     * act then.
     */
    private var serviceBound = false
    private var playButton: ImageView? = null
    private var stationLogo: ImageView? = null
    private var favButton: ImageView? = null
    private var currentStation: RadioChannel? = null
    /**
     * Set when the launching intent carries a "fromService" extra. On connect the activity then
     * does not start playback, and back opens MainActivity.
     */
    private var launchedFromService = false

    private var stationNameView: TextView? = null
    private var songTitleView: TextView? = null
    private var progressBar: SmoothProgressBar? = null
    private var volumeBar: CircularSeekBar? = null
    private var audioManager: AudioManager? = null

    private var preferences: SharedPreferences? = null
    /**
     * In-memory copy of the saved favorites; its string form is the default whenever preferences
     * have no favorites entry yet.
     */
    private var favorites: JSONArray = JSONArray()
    /**
     * updateStationInfo resets this to false before refreshFavoriteState, because the refresh can
     * only ever set it to true.
     */
    private var isFavorite = false
    private var adView: AdView? = null
    private var interstitialAd: InterstitialAd? = null
    private var sleepTimerButton: ImageView? = null

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the sleep
     * runnable runs on the main thread and can touch views.
     */
    private val handler: Handler = Handler()
    private var sleepValueView: TextView? = null
    private var setSleepButton: Button? = null


    private lateinit var binding: RadioStationBinding

    // fired by the sleep timer: stops playback and closes the app
    private val sleepRunnable = Runnable {
        // Acts only when the service is connected and playing; if playback is already paused when
        // the timer fires, nothing happens and "sleepTime" stays stored. Resetting "sleepTime" to
        // 0 keeps the next onCreate from re-posting the timer.
        playerService?.let { service ->
            if (service.isPlaying()) {
                service.pauseMedia()
                playButton!!.setImageResource(R.drawable.ic_play)
                sleepTimerButton!!.setImageResource(R.drawable.ic_sleep_timer)
                preferences!!.edit().putInt("sleepTime", 0).apply()
                service.stopSelf()
                finishAffinity()
            }
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as MediaPlayerService.LocalBinder
            playerService = binder.getService()
            setServiceBound(true)

            // If the service already plays this station's channel URL, only the progress bar is
            // hidden. If it plays the alternate URL, it is treated the same way. Otherwise
            // playMedia() starts playback, unless the screen came from the service; in that case
            // the play icon is shown when the service is not playing. syncState runs after every
            // branch.
            playerService?.let {


                // update UI
                if ((it.isPlaying() )&& it.getActiveUrl() == currentStation?.getChannelUrl()) {
                    onPrepared()
                } else {
                    if (it.getActiveUrl() != currentStation?.getAlternateUrl()) {
                        if (!launchedFromService) {
                            it.playMedia()
                        }else{
                            if(!it.isPlaying()){
                                playButton?.setImageResource(R.drawable.ic_play)
                            }
                        }
                    } else {
                        onPrepared()
                    }
                }

                it.syncState()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            setServiceBound(false)
        }
    }

    /**
     * Keeps the loaded interstitial; on failure it is set to null so onBackPressed skips showing
     * it.
     */
    private val adCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
        }
        override fun onAdFailedToLoad(adError: LoadAdError) {
            interstitialAd = null
        }
    }

    /**
     * Shows the progress bar, then shows the no-internet bar with the no-network text or hides it,
     * depending on AppData.isNetworkAvailable.
     */
    override fun onBuffering() {
        progressBar?.visibility = View.VISIBLE

        val notAvailable_layout =
            findViewById<RelativeLayout>(R.id.no_internet_bar)
        if (!AppData.isNetworkAvailable(this)) {
            binding.noInternetBar.barText.text = getString(R.string.no_network_bar_text)
            notAvailable_layout.visibility = View.VISIBLE
        } else {
            notAvailable_layout.visibility = View.GONE
        }
    }

    /**
     * Hides the progress bar and runs the same network check as onBuffering. onServiceConnected
     * also calls this directly when the stream is already running.
     */
    override fun onPrepared() {
        progressBar?.visibility = View.GONE

        val notAvailable_layout =
            findViewById<RelativeLayout>(R.id.no_internet_bar)
        if (!AppData.isNetworkAvailable(this)) {
            binding.noInternetBar.barText.text = getString(R.string.no_network_bar_text)
            notAvailable_layout.visibility = View.VISIBLE
        } else {
            notAvailable_layout.visibility = View.GONE
        }
    }

    override fun onPlaying() {
        playButton!!.setImageResource(R.drawable.ic_pause)
    }

    override fun onPaused() {
        playButton!!.setImageResource(R.drawable.ic_play)
    }

    /**
     * Always shows the bar with the channel-unavailable text. If the network is also down, the
     * no-network text replaces it, so that message wins.
     */
    override fun onPlaybackError() {
        progressBar?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.no_internet_bar).visibility = View.VISIBLE
        binding.noInternetBar.barText.text =
            getString(R.string.current_channel_is_not_available)
        // A marquee-ellipsized TextView only scrolls while it is selected.
        binding.noInternetBar.barText.isSelected = true

        if (!AppData.isNetworkAvailable(this)) {
            binding.noInternetBar.barText.text = getString(R.string.no_network_bar_text)
            findViewById<RelativeLayout>(R.id.no_internet_bar).visibility = View.VISIBLE
        }
    }

    /**
     * Both station-change callbacks re-read the station from AppData's current index.
     */
    override fun onStationChanged() {
        updateStationInfo()
    }

    override fun next() {
        updateStationInfo()
    }


    /**
     * Saves the bound flag under "serviceStatus", the key onRestoreInstanceState reads back.
     */
    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean("serviceStatus", serviceBound)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        serviceBound = savedInstanceState.getBoolean("serviceStatus")
    }

    // Binding this Client to the AudioPlayer Service
    private fun bindPlayerService() {
        // BIND_AUTO_CREATE creates the service if it is not running, and the binder arrives later
        // in serviceConnection. When already bound, only AppData's broadcast action is sent.
        if (!serviceBound) {
            val playerIntent = Intent(this, MediaPlayerService::class.java)
            bindService(playerIntent, serviceConnection, BIND_AUTO_CREATE)
        } else {
            val broadcastIntent = Intent(AppData.getBroadcastAction())
            this.sendBroadcast(broadcastIntent)
        }
    }

    /**
     * Returns a new array holding every element except index i, in order; for example, length 3
     * with i = 1 keeps elements 0 and 2. An out-of-range i copies everything. The input array is
     * left unchanged.
     */
    private fun removeItem(array: JSONArray, i: Int): JSONArray {
        val result = JSONArray()
        val length = array.length()
        for (j in 0 until length) {
            if (j == i) {
                continue
            }
            try {
                result.put(array[j])
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }
        return result
    }

    private fun updateStationInfo() {
        // Any failure, such as a null channel list or an index out of range, is caught and
        // printed, and the views keep their previous content.
        try {

            currentStation = AppData.getChannels()!![AppData.getCurrentIndex()]

            // Rounded corners of 30dp with a 1dp grey border, not an oval. Picasso falls back to
            // the placeholder drawable while the logo loads and on error.
            val circularTransform = RoundedTransformationBuilder().borderColor(
                    Color.parseColor("#8c8c8c")
                ).borderWidthDp(1f).cornerRadiusDp(30f).oval(false).build()

            // load station logo
            Picasso.get().load(currentStation!!.getLogoUrl()).placeholder(R.drawable.rescueimg6)
                .error(R.drawable.rescueimg6).fit().transform(circularTransform)
                .into(stationLogo)

            // load station name
            stationNameView!!.text = currentStation!!.getName()
            isFavorite = false
            favButton!!.setImageResource(R.drawable.ic_mark_fav)
            refreshFavoriteState()
            songTitleView!!.text = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Order matters: channels are set in AppData before updateStationInfo reads them, and the
     * callback is registered before the service is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioStationBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        AppData.setChannels(loadChannels())

        playButton = findViewById<ImageView>(R.id.play)
        favButton = findViewById<ImageView>(R.id.fav)
        sleepTimerButton = findViewById<ImageView>(R.id.sleep_timer)

        stationLogo = findViewById<ImageView>(R.id.iv_fmstation)
        stationNameView = findViewById<TextView>(R.id.tv_radio_name)
        songTitleView = findViewById<TextView>(R.id.tv_current_song)
        progressBar = findViewById<SmoothProgressBar>(R.id.smoothProgressBar)

        preferences = getSharedPreferences(
            AppData.getPrefsName(), MODE_PRIVATE
        )

        volumeBar = findViewById<CircularSeekBar>(R.id.circularSeekBar)
        volumeBar!!.setLockEnabled(true)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)


        // The dial's range equals the music stream's volume steps; for example, max 15 and current
        // 7 place the dial at 7 of 15.
        volumeBar!!.max = maxVolume
        volumeBar!!.progress = currentVolume

        volumeBar!!.setOnSeekBarChangeListener(object : CircularSeekBar.OnCircularSeekListener {
            override fun onProgressChanged(
                circularSeekBar: CircularSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user change the system volume, so setting the progress in code
                // does not feed back. Flag 0 means no system volume UI is shown.
                if (fromUser) {
                    audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }
            }

            override fun onStartTrackingTouch(seekBar: CircularSeekBar) {}
            override fun onStopTrackingTouch(seekBar: CircularSeekBar) {}
        })

        updateStationInfo()

        favButton!!.setOnClickListener {
            toggleFavorite()
        }

        // register event listener
        MediaPlayerService.registerCallback(this)

        // Only the presence of the extra is checked, not its value.
        if (intent.hasExtra("fromService")) {
            launchedFromService = true;
        }

        // starting audio player service
        if (!serviceBound){
            // The pause icon is shown before binding, on the expectation of playback; onPaused or
            // onServiceConnected switch it to play when playback does not happen.
            playButton!!.setImageResource(R.drawable.ic_pause)
            bindPlayerService()

        }

        // play button event listener
        playButton!!.setOnClickListener {
            // Toggles from the service's current state and sets the icon right away instead of
            // waiting for onPlaying or onPaused.
            val player = playerService
            if (player!!.isPlaying()) {
                player.pauseMedia()
                playButton!!.setImageResource(R.drawable.ic_play)
            } else {
                player.resumeMedia()
                playButton!!.setImageResource(R.drawable.ic_pause)
            }
        }

        val previous = findViewById<View>(R.id.prev)
        // Prev and next do nothing until the service is bound; the screen then re-reads the
        // station from AppData's current index right after the skip.
        previous.setOnClickListener {
            if (serviceBound) {
                playerService!!.skipToPrevious()
                updateStationInfo()
            }
        }

        val next = findViewById<View>(R.id.next)
        next.setOnClickListener {
            if (serviceBound) {
                playerService?.skipToNext()
                updateStationInfo()
            }
        }

        val power = findViewById<ImageView>(R.id.power)
        // Stops the service if it is connected, then finishes every activity in this task.
        power.setOnClickListener {
            if (playerService != null) {
                playerService!!.stopSelf()
            }
            ActivityCompat.finishAffinity(this)
        }

        // The banner is made visible only once an ad loads; the same request is reused for the
        // interstitial.
        adView = findViewById<AdView>(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView?.setVisibility(View.VISIBLE)
            }
        })

        InterstitialAd.load(
            this,
            getString(R.string.interstitial_ad_unit_id),
            adRequest,
            adCallback
        )

        // "sleepTime" holds milliseconds, and any value above 0 means a timer is active. The delay
        // is "sleepAt" minus now: a 30-minute timer (1,800,000 ms) set at T and restored at T+10
        // min waits 1,200,000 ms. Without "sleepAt", the default gives the full sleepTime. A
        // target already past gives a negative delay, so the runnable runs as soon as the looper
        // reaches it.
        val sleepTime = preferences!!.getInt("sleepTime", 0)
        sleepTimerButton!!.setImageResource(R.drawable.ic_sleep_timer)
        if (sleepTime > 0) {
            sleepTimerButton!!.setImageResource(R.drawable.ic_sleep_timer_on)
            // Removing first keeps the runnable from being queued twice.
            handler.removeCallbacks(sleepRunnable)
            // the time left until the moment the timer was set for
            val sleepAt = preferences!!.getLong("sleepAt", System.currentTimeMillis() + sleepTime)
            handler.postDelayed(sleepRunnable, sleepAt - System.currentTimeMillis())
        }

        sleepTimerButton!!.setOnClickListener { showSleepTimerDialog() }
    }

    /**
     * The seek bar works in minutes from 0 to 100, and preferences store milliseconds; a stored
     * 1,800,000 opens the dialog at 30.
     */
    fun showSleepTimerDialog() {
        val sleepTime = preferences!!.getInt("sleepTime", 0)
        val dialog = AlertDialog.Builder(this).create()
        val view = layoutInflater.inflate(R.layout.dialogue_sleep_timer, null)

        sleepValueView = view.findViewById<TextView>(R.id.tv_sleepValue)
        setSleepButton = view.findViewById<Button>(R.id.but_setSleepTime)
        val cancelButton = view.findViewById<Button>(R.id.but_cancelSleepTime)
        val resetButton = view.findViewById<Button>(R.id.but_reset)
        val bar = view.findViewById<SeekBar>(R.id.seek_bar)

        if (sleepTime > 0) {
            bar.progress = sleepTime / 60000
            sleepValueView!!.text = "" + sleepTime / 60000
        }
        bar.max = 100

        dialog.setView(view)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Labels change only on user moves; 0 switches the button to the sleep-now text.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    sleepValueView!!.text = "" + progress
                    setSleepButton!!.text =
                        if (progress == 0) getString(R.string.sleep_now) else "Sleep After $progress Mins"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        dialog.show()

        cancelButton.setOnClickListener { dialog.dismiss() }

        setSleepButton?.setOnClickListener(View.OnClickListener {
            // Replaces any pending timer. Progress 45 gives 2,700,000 ms; 0 posts with no delay,
            // so playback stops at once and "sleepTime" is stored as 0. The absolute "sleepAt"
            // lets onCreate compute the remaining time later.
            handler.removeCallbacks(sleepRunnable)
            handler.postDelayed(sleepRunnable, (bar.progress * 60000).toLong())
            preferences?.edit()?.putInt("sleepTime", bar.progress * 60000)
                ?.putLong("sleepAt", System.currentTimeMillis() + bar.progress * 60000)?.apply()
            Toast.makeText(this, "Sleep Timer has been set.", Toast.LENGTH_SHORT).show()

            sleepTimerButton!!.setImageResource(R.drawable.ic_sleep_timer_on)
            dialog.dismiss()
        })

        resetButton.setOnClickListener {
            Toast.makeText(this, "Sleep Timer Cancelled.", Toast.LENGTH_SHORT).show()
            // Only "sleepTime" is cleared; a stale "sleepAt" is ignored because onCreate checks
            // sleepTime > 0 first.
            preferences!!.edit().putInt("sleepTime", 0).apply()
            handler.removeCallbacks(sleepRunnable)

            sleepTimerButton!!.setImageResource(R.drawable.ic_sleep_timer)
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Drops the pending timer with the activity; the next onCreate posts it again from
        // preferences while "sleepTime" is above 0.
        handler.removeCallbacks(sleepRunnable)
        MediaPlayerService.unregisterCallback(this)
        unbindService(serviceConnection)
        setServiceBound(false)
        super.onDestroy()
    }

    fun setServiceBound(serviceBound: Boolean) {
        this.serviceBound = serviceBound
    }

    /**
     * The icon changes before saving. Adding reads the saved array (defaulting to the in-memory
     * copy), appends the current station as serialized by Gson, and saves it with apply().
     * Removing is done by removeFavorite.
     */
    private fun toggleFavorite() {
        if (isFavorite) {
            isFavorite = false
            favButton!!.setImageResource(R.drawable.ic_mark_fav)
            removeFavorite()
        } else {
            isFavorite = true
            favButton!!.setImageResource(R.drawable.ic_mark_fav_selected)
            val savedFavorites = preferences!!.getString(
                AppData.getFavoritesKey(),
                favorites.toString()
            )
            try {
                val updatedFavorites = JSONArray(savedFavorites)
                val station = JSONObject(Gson().toJson(currentStation))
                updatedFavorites.put(station)
                preferences!!.edit()
                    .putString(AppData.getFavoritesKey(), updatedFavorites.toString()).apply()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun removeFavorite() {
        // Removes only the first entry whose "ch_url" matches the channel URL or whose "ch_url_2"
        // matches the alternate URL. commit() writes synchronously, and AppData gets the new array
        // only when the write succeeds. The loop breaks after removal, since the indexes no longer
        // match the new array.
        val savedFavorites = preferences!!.getString(
            AppData.getFavoritesKey(),
            favorites.toString()
        )
        try {
            favorites = JSONArray(savedFavorites)
            val length = favorites.length()
            for (i in 0 until length) {
                val station = favorites.getJSONObject(i)
                if ((station.optString("ch_url") == currentStation?.getChannelUrl())
                    || (station.optString("ch_url_2") == currentStation?.getAlternateUrl())
                ) {
                    favorites = removeItem(favorites, i)
                    if (preferences!!.edit()
                            .putString(AppData.getFavoritesKey(), favorites.toString()).commit()
                    ) {
                        AppData.setFavorites(favorites)
                    }
                    break
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun refreshFavoriteState() {
        // The !isFavorite guards make only the first matching entry set the flag and the selected
        // icon; later entries fall to continue.
        val savedFavorites = preferences!!.getString(
            AppData.getFavoritesKey(),
            favorites.toString()
        )
        try {
            favorites = JSONArray(savedFavorites)
            val length = favorites.length()
            for (i in 0 until length) {
                val station = favorites.getJSONObject(i)
                if ((station.optString("ch_url") == currentStation?.getChannelUrl()) && !isFavorite) {
                    isFavorite = true
                } else if ((station.optString("ch_url_2") == currentStation?.getAlternateUrl()) && !isFavorite) {
                    isFavorite = true
                } else {
                    continue
                }
                favButton?.setImageResource(R.drawable.ic_mark_fav_selected)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so it behaves exactly like back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // From the service, the normal back runs and MainActivity is then started with CLEAR_TOP,
        // which reuses an existing instance and clears the activities above it. Otherwise a loaded
        // interstitial is shown, the sleep timer is removed and the slide transition is set before
        // finishing.
        if (launchedFromService) {
            super.onBackPressed()
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            launchedFromService = false
        } else {
            if (interstitialAd != null) {
                try {
                    interstitialAd!!.show(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            finishWithTransition()
            super.onBackPressed()
        }
    }

    private fun finishWithTransition() {
        handler.removeCallbacks(sleepRunnable)
        overridePendingTransition(
            R.anim.slide_in_top_fade,
            R.anim.slide_out_bottom_fade
        )
    }

    /**
     * Parses AppData's channel JSON string with Gson, using the list type from
     * RadioChannelListType.
     */
    fun loadChannels(): ArrayList<RadioChannel?>? {

        return Gson().fromJson(AppData.getChannelsJson().toString(), RadioChannelListType().getType())
    }
}
