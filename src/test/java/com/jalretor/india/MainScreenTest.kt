/*
 * Checks the main screen's list, which shows Favourites first and then each cat_name. Also checks
 * that a category opens with its title and its channels in feed order, that Favourites with
 * nothing saved shows its empty view, and that tapping a channel starts the service on it.
 */
package com.jalretor.india

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tamil.radios.R
import data.AppData
import org.junit.Assert.assertEquals
import org.junit.Test

class MainScreenTest : AppTest() {
    @Test
    fun mainScreenListsFavouritesAndCategoriesAndOpensACategory() {
        val main = launch()
        val entries = main.findViewById<ListView>(R.id.category_list).adapter
        // The extra Favourites entry at position 0 is why openList takes category + 1.
        assertEquals(listOf("Favourites", "Chennai", "Madurai"), (0 until entries.count).map { entries.getItem(it) })

        val list = openList(main, 1).get()
        assertEquals("Chennai", list.findViewById<TextView>(R.id.title_view).text.toString())
        assertEquals(listOf("Suryan FM", "Hello FM"), names(list.findViewById(R.id.recycler_view)))
    }

    @Test
    fun favouritesWithNoneSavedShowTheEmptyView() {
        val list = openList(launch(), 0).get()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.favorites_empty_view).visibility)
        assertEquals(View.GONE, list.findViewById<RecyclerView>(R.id.recycler_view).visibility)
    }

    @Test
    fun tappingAChannelStartsThePlayerOnIt() {
        // Opens category 0 (list position 1) at its second channel, so AppData's index is 1 and
        // the service plays that channel's first URL, not its backup.
        openStation(0, 1)
        assertEquals("Hello FM", AppData.getChannels()!![AppData.getCurrentIndex()]!!.getName())
        assertEquals("https://streams.example/hello", service.getActiveUrl())
    }
}
