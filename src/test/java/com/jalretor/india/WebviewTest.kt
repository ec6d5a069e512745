/*
 * Robolectric test that each info item in the main menu opens the web page screen with the right
 * title and address. The progress view shows until the page's client reports that loading has
 * finished. The up button closes the screen. The loop runs this whole round trip once for each of
 * the three menu items, starting from the same main activity each time.
 */
package com.jalretor.india

import android.view.View
import android.webkit.WebView
import com.tamil.radios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebviewTest : AppTest() {
    @Test
    fun menuOpensEachInfoPage() {
        val main = launch()
        val pages = mapOf(
            R.id.action_help to ("Help / FAQ" to "https://infopages.example/tamil/help.html"),
            R.id.action_disclaimer to ("Disclaimer" to "https://infopages.example/tamil/disclaimer.html"),
            R.id.action_privacy to ("Privacy Policy" to "https://infopages.example/tamil/privacypolicy.html")
        )
        for ((item, page) in pages) {
            shadowOf(main).clickMenuItem(item)
            val webview = follow(main, WebviewActivity::class.java).get()
            val webView = webview.findViewById<WebView>(R.id.webView)
            val progress = webview.findViewById<View>(R.id.progress)
            assertEquals(page.first, webview.supportActionBar!!.title)
            assertEquals(page.second, shadowOf(webView).lastLoadedUrl)
            assertEquals(View.VISIBLE, progress.visibility)
            // The shadow WebView loads nothing, so the test calls the installed client's
            // onPageFinished itself to drive the progress view to GONE.
            shadowOf(webView).webViewClient.onPageFinished(webView, page.second)
            assertEquals(View.GONE, progress.visibility)
            // android.R.id.home is the action bar's up button, and pressing it must finish the
            // screen.
            shadowOf(webview).clickMenuItem(android.R.id.home)
            assertTrue(webview.isFinishing)
        }
    }
}
