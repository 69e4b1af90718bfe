/*
 * Shows the game categories page: onCreate binds the layout, makes its toolbar the action bar with
 * an up arrow and places a GameCategoriesFragment in the container; the up arrow finishes the
 * activity, and start launches it.
 */
package com.belmerix.news.lib.ui.activity.games

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import app.core.AppBarLayoutBinding
import com.belmerix.news.lib.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The games screen of the news hub: the game categories page under a toolbar.
 */
@AndroidEntryPoint
class GamesCategoriesActivity : Hilt_GamesCategoriesActivity() {

    override val screenName: String
        get() = "games_categories"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<AppBarLayoutBinding>(this, R.layout.news_activity_games_categories)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment already in the container, and replacing it would swap in a new instance without
        // its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GameCategoriesFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GamesCategoriesActivity::class.java))
        }
    }
}
