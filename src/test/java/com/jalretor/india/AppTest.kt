package com.jalretor.india

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.service.MediaPlayerService
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import com.tamil.radios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/** Runs the app under Robolectric, its https servers replaced by one HTTP server of the test's on loopback. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Paths take the "/host/path" form that LoopbackHandler builds from an https URL.
         */
        const val FEED = "/streamdata.example/json/tamilradio.json"
        const val BACKUP_FEED = "/backupfeed.example/json/tamilradio.json"

        val stations = listOf("suryan", "hello", "madurai")

        fun channel(name: String, id: String) =
            """{"ch_name":"$name","ch_url":"https://streams.example/$id","ch_url_2":"https://backup.example/$id","ch_logo":"https://logos.example/$id.png"}"""

        val feed = """{"radio_data":[
            {"cat_name":"Chennai","cat_list":[${channel("Suryan FM", "suryan")},${channel("Hello FM", "hello")}]},
            {"cat_name":"Madurai","cat_list":[${channel("Suryan Madurai", "madurai")}]}]}"""

        /** Path ("/host/path") to the body served there; any other path answers 404. */
        val responses = HashMap<String, String>()
        /**
         * Every request path in order of arrival, including those answered 404.
         */
        val requests = ArrayList<String>()

        init {
            // Port 0 lets the system pick a free port, and a backlog of 0 takes the system
            // default.
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { exchange ->
                val path = exchange.requestURI.path
                requests.add(path)
                val body = responses[path]?.toByteArray()
                // With HttpServer, a length of -1 means the response has no body, which is what
                // the 404 needs.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            server.start()
            // The handler reads the port from this property rather than from this companion, so a
            // factory set in an earlier sandbox reaches the current server.
            System.setProperty("test.loopback.port", server.address.port.toString())
            try {
                // A JVM accepts this factory only once, and a second call throws an Error.
                // Returning null leaves the default handlers for every other protocol.
                URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") LoopbackHandler() else null }
            } catch (alreadySet: Error) {
                // an earlier sandbox set it; it reads the port from the system property
            }
        }
    }

    /** https://host/path is fetched from http://loopback:port/host/path. */
    class LoopbackHandler : URLStreamHandler() {
        override fun openConnection(url: URL): URLConnection = URL(
            "http", InetAddress.getLoopbackAddress().hostAddress,
            Integer.getInteger("test.loopback.port"), "/" + url.host + url.file
        ).openConnection()
    }

    lateinit var service: MediaPlayerService

    @Before
    fun serveFeed() {
        // The companion's maps outlive each test, so they are emptied before each one.
        responses.clear()
        requests.clear()
        responses[FEED] = feed
        // Registers Picasso's provider under this authority before any screen loads a logo.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.tamil.radios.com.squareup.picasso")
        // the host's part: bindService hands over the real service's binder, as Android would
        service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlayerService::class.java), service.onBind(null)
        )
        // the audio device: every stream plays until a test makes it fail
        for (id in stations) {
            stream("https://streams.example/$id")
            stream("https://backup.example/$id")
        }
    }

    fun stream(url: String, works: Boolean = true) {
        if (works) {
            // MediaInfo takes a duration of one hour in milliseconds and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        } else {
            // From now on, setting this URL as a data source throws the IOException.
            ShadowMediaPlayer.addException(DataSource.toDataSource(url), IOException("unreachable"))
        }
    }

    /**
     * Tries up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper, so
     * results posted from background threads run.
     */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Starts the activity that [from] started last, as Android would, after checking that it is a [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent, so the next call sees the activity started after
        // it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The launcher: SplashActivity loads the feed and opens the main screen. */
    fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Peek leaves the intent in place for follow to take.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, MainActivity::class.java).get()
    }

    /** Taps the main screen's entry at [position]: 0 is Favourites, then each category. */
    fun openList(main: MainActivity, position: Int): ActivityController<ShowAllActivity> {
        main.findViewById<ListView>(R.id.category_list).performItemClick(null, position, 0)
        return follow(main, ShowAllActivity::class.java)
    }

    fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.channel_name).text.toString() }

    /** Taps the channel at [index] of [list], which starts the player service and opens the player. */
    fun openStation(from: Activity, list: RecyclerView, index: Int): RadioStationActivity {
        rows(list)[index].performClick()
        assertEquals(MediaPlayerService::class.java.name, shadowOf(from).nextStartedService.component?.className)
        val player = follow(from, RadioStationActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        return player
    }

    fun openStation(category: Int, index: Int): RadioStationActivity {
        // Adds 1 to skip Favourites at position 0.
        val list = openList(launch(), category + 1).get()
        return openStation(list, list.findViewById(R.id.recycler_view), index)
    }
}
