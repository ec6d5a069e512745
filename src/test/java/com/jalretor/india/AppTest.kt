package com.jalretor.india

import android.app.Activity
import android.os.Looper
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/** Runs the app under Robolectric, its https servers replaced by one HTTP server of the test's on loopback. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val FEED = "/streamdata.example/json/tamilradio.json"
        const val BACKUP_FEED = "/backupfeed.example/json/tamilradio.json"

        fun channel(name: String) =
            """{"ch_name":"$name","ch_url":"https://streams.example/$name","ch_url_2":"https://backup.example/$name","ch_logo":"https://logos.example/$name.png"}"""

        val feed = """{"radio_data":[
            {"cat_name":"Chennai","cat_list":[${channel("Suryan FM")},${channel("Hello FM")}]},
            {"cat_name":"Madurai","cat_list":[${channel("Suryan Madurai")}]}]}"""

        /** Path ("/host/path") to the body served there; any other path answers 404. */
        val responses = HashMap<String, String>()
        val requests = ArrayList<String>()

        init {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { exchange ->
                val path = exchange.requestURI.path
                requests.add(path)
                val body = responses[path]?.toByteArray()
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            server.start()
            System.setProperty("test.loopback.port", server.address.port.toString())
            try {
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

    @Before
    fun serveFeed() {
        responses.clear()
        requests.clear()
        responses[FEED] = feed
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.tamil.radios.com.squareup.picasso")
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Starts the activity that [from] started last, as Android would, after checking that it is a [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The launcher: SplashActivity loads the feed and opens the main screen. */
    fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, MainActivity::class.java)
    }
}
