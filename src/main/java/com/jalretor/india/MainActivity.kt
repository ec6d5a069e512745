/*
 * Shows a list whose first row is Favourites and whose other rows are the feed's category names,
 * in feed order. Picking a row stores the kind of list, its channels and its title in AppData,
 * then opens ShowAllActivity, which reads them from there. The options menu opens search, or opens
 * WebviewActivity with a page key string.
 */
package com.jalretor.india

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.tamil.radios.R
import data.AppData
import data.StationListType
import org.json.JSONArray

/** The main screen: the favourites and each category of the feed. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        val radioData = AppData.radioData
        val names = arrayListOf(getString(R.string.favourites))
        for (i in 0 until radioData.length()) {
            names.add(radioData.getJSONObject(i).getString("cat_name"))
        }
        val list = findViewById<ListView>(R.id.category_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                val preferences = getSharedPreferences(AppData.getPrefsName(), MODE_PRIVATE)
                // listType must be FAV before setFavorites runs, since that call copies the array
                // into listJson only when the type is already FAV. Favourites are stored as a JSON
                // array string, and the "[]" default gives an empty list.
                AppData.listType = StationListType.FAV
                AppData.setFavorites(JSONArray(preferences.getString(AppData.getFavoritesKey(), "[]")))
            } else {
                AppData.listType = StationListType.CATEGORY
                AppData.listJson = radioData.getJSONObject(position - 1).getJSONArray("cat_list")
            }
            AppData.title = names[position]
            startActivity(Intent(this, ShowAllActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val page = when (item.itemId) {
            R.id.action_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                return true
            }
            R.id.action_help -> "help"
            R.id.action_disclaimer -> "disc"
            R.id.action_privacy -> "privacy"
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, WebviewActivity::class.java).putExtra("page", page))
        return true
    }
}
