/*
 * Detail screen for one game passed as a Parcelable extra, with a native ad and a favorite toggle
 * in the options menu. GameStartDelegate does the work: startGame handles the play button,
 * isFavorite seeds the menu's checked state, and setFavorite stores each toggle. The favorite
 * field is the menu's only state, and every change to it calls invalidateOptionsMenu so that
 * onCreateOptionsMenu rebuilds the item with the new check.
 */
package com.belmerix.launcher3.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import app.core.NewsActivityGameStartBinding
import app.core.logEvent
import com.bumptech.glide.Glide
import com.belmerix.news.lib.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows one game with a play button. Playing records the game as recent and opens it.
 */
@AndroidEntryPoint
class GameStartActivity : GameStartHiltActivity() {

    @Inject
    lateinit var gameStartDelegate: GameStartDelegate

    /**
     * Mirrors the stored favorite mark; it stays false until the value from isFavorite arrives.
     */
    private var favorite = false

    override val screenName: String
        get() = "game_start"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val game = intent.getParcelableExtra<Game>(EXTRA_GAME)
        // Without a game extra there is nothing to show, so the screen closes before setting its
        // layout.
        if (game == null) {
            finish()
            return
        }
        // A missing from extra is logged as an empty string.
        logEvent("game_start_opened", mapOf("from" to (intent.getStringExtra(EXTRA_FROM) ?: "")))

        val binding = DataBindingUtil.setContentView<NewsActivityGameStartBinding>(this, R.layout.news_activity_game_start)
        binding.lifecycleOwner = this
        binding.setGame(game)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = game.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Glide.with(this).load(game.imageUrl).into(binding.image)
        binding.actionButton.setOnClickListener { gameStartDelegate.startGame(this, game) }

        binding.adView.adUnitId = getString(R.string.native_ad_unit_id)
        binding.adView.screenName = screenName
        binding.adView.makeRequest(this)

        // Each value replaces the local flag and rebuilds the menu, so its check matches the
        // table.
        gameStartDelegate.isFavorite(game).observe(this) {
            favorite = it
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.action_favorite, Menu.NONE, R.string.game_start_favorite)
            .setCheckable(true)
            .setChecked(favorite)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_favorite -> {
                // The game is read again from the intent because onCreate keeps it only in a
                // local; with no extra, the tap is consumed and ignored.
                val game = intent.getParcelableExtra<Game>(EXTRA_GAME) ?: return true
                // The flag flips first so the menu redraws at once; the table write runs later on
                // the disk executor.
                favorite = !favorite
                gameStartDelegate.setFavorite(game, favorite)
                invalidateOptionsMenu()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_GAME = "game_item"

        fun launch(activity: Activity, from: String, game: Game) {
            activity.startActivity(
                Intent(activity, GameStartActivity::class.java)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_GAME, game)
            )
        }
    }
}
