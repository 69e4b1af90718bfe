/*
 * Lists the games of one category in a compact list next to a native ad. The category name from
 * the intent picks the source. Favorites and Recents observe GameStartDelegate's Room-backed
 * LiveData, and any other name shows the games list passed in the intent, once. A tap opens
 * GameStartActivity for that game.
 */
package com.belmerix.launcher3.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.GameItemController
import app.core.NativeAdListBinding
import com.belmerix.news.lib.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The games of one category. The Favorites and Recents lists follow the stored games as they
 * change.
 */
@AndroidEntryPoint
class GamesCategoryActivity : Hilt_GamesCategoryActivity(), GameItemController.GameClickCallback {

    @Inject
    lateinit var loader: GameStartDelegate

    /**
     * Lazy because GameItemController takes this activity as its click callback.
     */
    private val adapter by lazy { GameItemController(this) }

    override val screenName: String
        get() = "games_category"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing category becomes the empty string, which matches neither named case and so
        // takes the intent's list.
        val category = intent.getStringExtra(EXTRA_CATEGORY) ?: ""
        val binding = DataBindingUtil.setContentView<NativeAdListBinding>(this, R.layout.news_activity_games_category)
        binding.lifecycleOwner = this
        binding.setTitle(category)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.setAdapter(adapter)

        binding.nativeAdView.adUnitId = getString(R.string.native_ad_unit_id)
        binding.nativeAdView.screenName = screenName
        binding.nativeAdView.makeRequest(this)

        when (category) {
            // These two cases ignore the games extra; they redraw whenever the stored favorites or
            // recents change.
            CATEGORY_FAVORITES -> loader.favoriteGames.observe(this) { showGames(it) }
            CATEGORY_RECENTS -> loader.recentGames.observe(this) { showGames(it) }
            else -> showGames(intent.getParcelableArrayListExtra<Game>(EXTRA_GAMES) ?: emptyList())
        }
    }

    private fun showGames(games: List<Game>) {
        // Every game becomes a GameItemCompact, replacing whatever list the adapter held.
        adapter.setItems(games.map { GameItemController.GameItem.GameItemCompact(it) })
    }

    override fun onGameClick(view: View, item: GameItemController.GameItem, position: Int) {
        // The from value tags GameStartActivity's opening event, showing the game was opened from
        // a category list.
        GameStartActivity.launch(this, "games_category", item.game)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_CATEGORY = "game_category"
        private const val EXTRA_GAMES = "games"
        private const val CATEGORY_FAVORITES = "Favorites"
        private const val CATEGORY_RECENTS = "Recents"

        /**
         * The games are copied into an ArrayList because putParcelableArrayListExtra takes only
         * that type; for Favorites and Recents the list goes unread, since those screens read the
         * table.
         */
        fun launch(activity: Activity, from: String, category: String, games: List<Game>) {
            activity.startActivity(
                Intent(activity, GamesCategoryActivity::class.java)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_CATEGORY, category)
                    .putParcelableArrayListExtra(EXTRA_GAMES, ArrayList(games))
            )
        }
    }
}
