/*
 * Hosts the news notifications screen. It inflates its data-bound layout, installs the toolbar as
 * the action bar with an up arrow, and inflates the notifications menu. Only the up arrow is
 * handled here, as back navigation; no view model or list is managed in this class.
 */
package com.belmerix.news.lib.ui.activity.mynews.notifications

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.belmerix.news.lib.R
import app.core.ActivityNewsNotificationsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsNotificationsActivity : BaseNewsNotificationsActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b: ActivityNewsNotificationsBinding = DataBindingUtil.setContentView(this, R.layout.activity_news_notifications)
        b.lifecycleOwner = this
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_news_notifications, menu)
        return true
    }

    /**
     * Only home is handled; every other item, including those from menu_news_notifications, falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
