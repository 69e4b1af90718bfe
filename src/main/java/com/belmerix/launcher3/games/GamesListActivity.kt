/*
 * Shows games grouped into categories as a vertical list with native ads mixed in, and opens a
 * category, favorites, recents or a single game in another screen. Games arrive through the view
 * model's games2 LiveData. Each emission stops the refresh spinner, then either groups the games
 * by category and stores "games.last_refresh", or shows the placeholder after a null result. That
 * stored time limits reloads: pull-to-refresh reloads only after 15 minutes, and onResume only
 * after 4 hours. Favorites and recents are cached from repository observers and passed on as
 * parcelable lists.
 */
package com.belmerix.launcher3.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.DimensionUtils
import app.core.GamesViewModel2
import app.core.AdSpacingDecoration as InsetsItemDecoration
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SpacingItemDecoration
import app.core.ToastUtils
import app.core.logEvent
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.comparisons.compareValues

@AndroidEntryPoint
class GamesListActivity : GamesListHiltActivity(), GameCategoriesAdapter.CategoryClickListener {
    @Inject
    lateinit var gamesRepository: GameStartDelegate

    private var swipeRefresh: SwipeRefreshLayout? = null
    private var placeholderLayout: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Both stay null until their observer first fires, so a tap before that does nothing.
     */
    private var favorites: List<Game>? = null
    private var recents: List<Game>? = null

    private val viewModel: GamesViewModel2 by viewModels()
    private val categoryAdapter by lazy { GameCategoriesAdapter(this, this) }

    /**
     * Lazy wrapper around categoryAdapter whose lambdas are read only when value is first used;
     * ads go at fixed position 1 and then every 6 items, with at most 16 ads and 2 preloaded.
     */
    private val adsAdapter = MaxRecyclerAdapterLazy(
        { this },
        { categoryAdapter },
        { loadAdapterTitle() },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(1)
            it.setRepeatingInterval(6)
            it.setMaxPreloadedAdCount(2)
            it.setMaxAdCount(16)
        }
    )

    override val screenName: String
        get() = "games_list"

    /**
     * True only until the first onResume, so that resume does not reload right after onCreate has
     * already called loadGames.
     */
    private var skipRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val source = intent?.getStringExtra("from")
        logEvent("games_app_opened", mapOf("from" to (source ?: "")))

        setContentView(R.layout.activity_games_list)

        placeholderLayout = findViewById(R.id.launcher_layout)

        swipeRefresh = findViewById(R.id.swipe_refresh)
        swipeRefresh?.setOnRefreshListener {
            // With no stored time the default of -1 makes the gap huge, so the first pull always
            // loads; a refresh 10 minutes ago gives 600000 < 900000 ms, and the spinner just
            // stops.
            if (System.currentTimeMillis() - PreferenceStore.getInstance(this).getLong("games.last_refresh", -1L) >= TimeUnit.MINUTES.toMillis(15L)) {
                loadGames()
            } else {
                swipeRefresh?.isRefreshing = false
            }
        }

        findViewById<View>(R.id.favorites_layout).setOnClickListener { onFavoritesClicked(it) }
        findViewById<View>(R.id.recents_layout).setOnClickListener { onRecentsClicked(it) }
        findViewById<View>(R.id.retry_layout).setOnClickListener { onRetryClicked(it) }

        recyclerView = findViewById(R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Adds 8dp insets only around rows the ad placer marks as ads.
        recyclerView?.addItemDecoration(object: InsetsItemDecoration(DimensionUtils.dpToPx(8)) {
            override fun applyInsets(position: Int): Boolean {
                return adsAdapter.value.adPlacer.isAdPosition(position)
            }
        })
        recyclerView?.addItemDecoration(SpacingItemDecoration(DimensionUtils.toPx(8)))
        recyclerView?.setPadding(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(8))
        // Reading value builds the ad adapter here, and ads start loading before any games arrive.
        recyclerView?.adapter = adsAdapter.value.also {
            it.loadAds()
        }

        loadGames()

        // Both observers are bound to this activity's lifecycle.
        gamesRepository.observeFavorites(this) {
            favorites = it
        }
        gamesRepository.observeRecents(this) {
            recents = it
        }
    }

    override fun onDestroy() {
        // The guard avoids building the adapter just to destroy it when value was never read.
        if (adsAdapter.isInitialized()) {
            adsAdapter.value.destroy()
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Same timestamp check as pull-to-refresh, but with a 4 hour window.
        if (System.currentTimeMillis() - PreferenceStore.getInstance(this).getLong("games.last_refresh", -1L) >= TimeUnit.HOURS.toMillis(4L) && !skipRefresh) {
            loadGames()
        }

        skipRefresh = false
    }

    private fun onFavoritesClicked(view: View) {
        favorites?.let { openFavorites(it) }
    }

    private fun onRecentsClicked(view: View) {
        recents?.let { openRecents(it) }
    }

    private fun onRetryClicked(view: View) {
        loadGames()
    }

    private fun loadGames() {
        // Removing old observers first stops repeated retries or refreshes from stacking observers
        // that would each handle every emission.
        viewModel.games2.removeObservers(this)
        viewModel.games2.observe(this) {
            swipeRefresh?.isRefreshing = false

            // A null emission counts as failure; a non-null one with null data only stops the
            // spinner.
            if (it != null) {
                it.data?.also { games ->
                    buildCategories(games)
                    showLoading(false)
                }
            } else {
                ToastUtils.show(this, R.string.msg_games_load_failed)
                showLoading(true)
            }
        }
    }

    /**
     * Groups games by category, skipping any whose rating is above games_list_max_rating; a game
     * listed under "Action" and "Puzzle" appears in both lists, and categories are then sorted by
     * name.
     */
    private fun buildCategories(gameList: List<Game>) {
        val categories = HashMap<String, MutableList<Game>>()

        gameList.forEach {game ->
            if (game.rating > resources.getInteger(R.integer.games_list_max_rating)) {
                return@forEach
            }

            game.categories.forEach {category ->
                val games = categories[category] ?: mutableListOf()

                games.add(game)
                categories[category!!] = games
            }
        }

        val items = categories.entries
            .toMutableList()
            .sortedWith(EntryKeyComparator())

        // An empty result keeps the adapter's previous items on screen.
        if (items.isNotEmpty()) {
            categoryAdapter.setItems(items as MutableList<Map.Entry<String, List<Game>>>)
        }

        // Written even when no category was built, which resets both reload windows.
        PreferenceStore.getInstance(this).putLong("games.last_refresh", System.currentTimeMillis())
    }

    /**
     * True hides the list and shows the placeholder; INVISIBLE keeps each view's layout space.
     */
    private fun showLoading(value: Boolean) {
        if (value) {
            recyclerView?.visibility = View.INVISIBLE
            placeholderLayout?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            placeholderLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Category screens read the name from "game_category" and the games from "games"; favorites
     * and recents reuse these keys with fixed names.
     */
    private fun openCategory(category: String, games: List<Game>) {
        val activity = this
        Intent().apply {
            setClass(activity, GamesCategoryActivity::class.java)

            putExtra("game_category", category)
            putParcelableArrayListExtra("games", ArrayList(games))
        }.also {
            startActivity(it)
        }
    }

    private fun openFavorites(favorites: List<Game>) {
        val activity = this
        Intent().apply {
            setClass(activity, GamesCategoryActivity::class.java)

            putExtra("game_category", "Favorites")
            putParcelableArrayListExtra("games", ArrayList(favorites))
        }.also {
            startActivity(it)
        }
    }

    /**
     * Passes the game as "game_item" and marks the source as "main".
     */
    private fun openGame(game: Game) {
        val activity = this
        Intent().apply {
            setClass(activity, GameStartActivity::class.java)
            putExtra("from", "main")
            putExtra("game_item", game)
        }.also {
            startActivity(it)
        }
    }

    private fun openRecents(recents: List<Game>) {
        val activity = this
        Intent().apply {
            setClass(activity, GamesCategoryActivity::class.java)

            putExtra("game_category", "Recents")
            putParcelableArrayListExtra("games", ArrayList(recents))
        }.also {
            startActivity(it)
        }
    }

    /**
     * Supplied to the ad adapter as a deferred title.
     */
    private fun loadAdapterTitle(): String {
        return getString(R.string.category_more_games)
    }

    /**
     * The item is cast straight to Game, so any other type throws ClassCastException.
     */
    override fun onItemClick(view: View?, game: Any?, position: Int) {
        openGame(game as Game)
    }

    override fun onCategoryClick(category: String, games: List<Game>) {
        openCategory(category, games)
    }

    /**
     * Orders entries by their String key in natural, case-sensitive order, so "Zoo" sorts before
     * "arcade".
     */
    private class EntryKeyComparator : Comparator<Map.Entry<String, List<Game>>> {
        override fun compare(o1: Map.Entry<String, List<Game>>, o2: Map.Entry<String, List<Game>>): Int {
            return compareValues(o1.key, o2.key)
        }
    }
}
