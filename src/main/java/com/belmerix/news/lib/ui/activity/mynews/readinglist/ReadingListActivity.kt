package com.belmerix.news.lib.ui.activity.mynews.readinglist

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.belmerix.news.lib.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Holds the reading list: the saved articles, in the fragment its layout names.
 */
@AndroidEntryPoint
class ReadingListActivity : Hilt_ReadingListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reading_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
