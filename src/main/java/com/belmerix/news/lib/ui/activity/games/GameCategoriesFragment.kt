/*
 * Shows games grouped by category in a RecyclerView with native ads mixed into the list.
 * onCreateView wraps the category adapter in an ad-placing adapter, starts loading ads and
 * attaches it. onViewCreated then observes the view model's games. On success it groups the games
 * by category, sorts the groups by name and pins "Most Popular" first before handing them to the
 * adapter. Clicks on a category or a game open the matching activity. The binding lives only as
 * long as the view, while the ad adapter lives until the fragment is destroyed.
 */
package com.belmerix.news.lib.ui.activity.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.Maps
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.launcher3.games.Game
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import app.core.AdSpacingDecoration as AdAwareSpacingDecoration
import app.core.DimensionUtils
import app.core.GameCategoriesBinding
import app.core.GameCategoryAdapter
import app.core.GameItemController
import com.belmerix.launcher3.games.GameStartActivity
import com.belmerix.launcher3.games.GamesCategoryActivity
import app.core.LazyAdPlacer
import app.core.SpacingItemDecoration
import app.core.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class GameCategoriesFragment : Hilt_GameCategoriesFragment(), CustomContentActivity.TabSelectionListener, GameCategoryAdapter.GameCategoryClickListener, GameItemController.GameClickCallback {

    /**
     * Non-null only between onCreateView and onDestroyView, so observer code uses safe calls.
     */
    private var binding: GameCategoriesBinding? = null

    private val viewModel by viewModels<GamesViewModel>()

    /**
     * Lazy so the adapter, which takes this fragment as its listener, is built on first use.
     */
    private val adapter by lazy { GameCategoryAdapter(this) }

    /**
     * Activity, adapter and ad unit are passed as lambdas because requireActivity and getString
     * would fail while the fragment is constructed and not yet attached.
     */
    private val adsAdapterWrapper = LazyAdPlacer(
        { requireActivity() },
        { adapter },
        R.layout.native_ad_layout,
        { getString(R.string.native_ad_unit_id) },
        "game_categories",
        {
            // First ad at adapter position 1, later ones every 4 positions, capped at 4 ads.
            it.addFixedPosition(1)
            it.repeatingInterval = 4
            it.maxAdCount = 4
        }
    )

    /**
     * Each read goes through the wrapper's delegate, so the first read creates the ad adapter.
     */
    private val adsAdapter: MaxRecyclerAdapter by adsAdapterWrapper

    private fun loadGameCategories() {
        // Crashlytics breadcrumb in the form "Class:method[line] - message"
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - "
        )

        // Tied to the view lifecycle, so observation stops when the view is destroyed and restarts
        // on each new view.
        viewModel.getGames().observe(viewLifecycleOwner) { state ->
            if (state is DataState.Failure) {
                Timber.e("loadGameCategories: error. ${state.error}")
                ToastUtils.show(requireActivity(), R.string.error_loading_games)
                binding?.errorView?.visibility = View.VISIBLE
                binding?.progressView?.visibility = View.GONE
            } else if (state is DataState.LoadReady) {
                Timber.e("loadGameCategories: loading.")
                binding?.progressView?.visibility = View.VISIBLE
                binding?.errorView?.visibility = View.GONE
            } else if (state is DataState.Success) {
                Timber.e("loadGameCategories: success.")
                binding?.progressView?.visibility = View.GONE
                val games = state.data

                // A game is added once per category name. With A in ["Puzzle","Most Popular"] and
                // B in ["Puzzle"], the result is Puzzle=[A,B] and Most Popular=[A]. Games with no
                // categories appear nowhere.
                val gameCategoryMap = HashMap<String, MutableList<Game>>()

                games.forEach { game ->
                    game.categories.forEach { category ->
                        if (gameCategoryMap[category] == null) {
                            gameCategoryMap[category] = ArrayList()
                        }

                        gameCategoryMap[category]!!.add(game)
                    }
                }

                // Removed before sorting so it is not placed alphabetically. For example, it
                // yields Most Popular, Action, Puzzle.
                val mostPopular = gameCategoryMap.remove("Most Popular")

                // Case-sensitive string order, so "Zen" sorts before "arcade".
                val categories = gameCategoryMap.entries.toList().sortedWith(EntryKeyComparator()).toMutableList()

                if (mostPopular != null) {
                    // A standalone entry is built because the map no longer holds this key.
                    categories.add(0, Maps.immutableEntry("Most Popular", mostPopular))
                }

                adapter.setItems(categories.map { entry -> GameCategoryAdapter.GameCategoryItem(entry, this) })
            }
        }
    }

    override fun onGameCategoryClicked(v: View?, item: GameCategoryAdapter.GameCategoryItem, position: Int) {
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onGameCategoryClicked"
        )

        GamesCategoryActivity.launch(requireActivity(), "game_categories", item.title, item.games)
    }

    override fun onGameClick(v: View, item: GameItemController.GameItem, position: Int) {
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onGameClicked"
        )

        requireActivity()
        GameStartActivity.launch(requireActivity(), "game_categories", item.game)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GameCategoriesBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            // Reading the property creates the ad adapter, and ads are requested before it is
            // attached.
            val wrapped = adsAdapter
            wrapped.loadAds()
            it.adapter = wrapped
            it.recyclerView.run {
                addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))
                // Adds spacing only at positions that the ad placer reports as ads, counted in the
                // ad-wrapped adapter.
                addItemDecoration(object : AdAwareSpacingDecoration(DimensionUtils.dpToPx(8)) {

                    override fun applyInsets(position: Int): Boolean {
                        return adsAdapter.adPlacer.isAdPosition(position)
                    }
                })
            }
        }

        // Safe to assert non-null here because the binding was just assigned above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        // Destroyed here rather than in onDestroyView because the ad adapter outlives each view.
        adsAdapter.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadGameCategories()
    }
}
