/*
 * Robolectric tests of the search screen, which is opened from the main activity's search menu
 * item. Typed text filters the channel list, and each row shows its category. The clear button
 * empties both the field and the list and then hides itself. Tapping a result opens the player and
 * starts that station's stream.
 */
package com.jalretor.india

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tamil.radios.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchTest : AppTest() {
    private fun openSearch(): SearchActivity {
        val main = launch()
        shadowOf(main).clickMenuItem(R.id.action_search)
        return follow(main, SearchActivity::class.java).get()
    }

    @Test
    fun typingListsMatchingChannelsWithTheirCategoriesAndClearEmptiesIt() {
        val search = openSearch()
        val input = search.findViewById<EditText>(R.id.search_input)
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        val clear = search.findViewById<View>(R.id.clear_button)

        // The upper-case query still matches the mixed-case names, so matching ignores case.
        // Categories are read row by row, so they must line up with the names in the same order.
        input.setText("SURYAN")
        assertEquals(listOf("Suryan FM", "Suryan Madurai"), names(results))
        assertEquals(listOf("Chennai", "Madurai"), rows(results).map { it.findViewById<TextView>(R.id.channel_category).text.toString() })
        assertEquals(View.VISIBLE, clear.visibility)

        input.setText("zzz")
        assertEquals(listOf<String>(), names(results))

        // Text is set first so that the clear button has something to empty.
        input.setText("hello")
        clear.performClick()
        assertEquals("", input.text.toString())
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, clear.visibility)
    }

    @Test
    fun tappingAResultPlaysIt() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.search_input).setText("madurai")
        // The query leaves one row, so position 0 must map to the filtered station and not to the
        // first station of the full list.
        val player = openStation(search, search.findViewById(R.id.recycler_view), 0)
        assertEquals("Suryan Madurai", player.findViewById<TextView>(R.id.tv_radio_name).text.toString())
        assertEquals("https://streams.example/madurai", service.getActiveUrl())
    }
}
