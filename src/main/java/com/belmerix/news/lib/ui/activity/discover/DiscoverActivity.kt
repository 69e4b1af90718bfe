/*
 * Hosts the discover screen: a data-bound list of discover items plus a search suggestion adapter,
 * both fed by DiscoverViewModel. onCreate binds the layout, registers observers on the view
 * model's LiveData and only then asks it to load items. Clicks on list items arrive through
 * ItemActionListener and are routed by item type to a topic, source or search activity. Favorite
 * toggles go through NewsSourcesViewModel, which calls back so the changed row can be redrawn.
 */
package com.belmerix.news.lib.ui.activity.discover

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.core.ActivityDiscoverBinding
import app.core.BindingItemAdapter
import app.core.ButtonClickListener
import app.core.ButtonItem
import app.core.DiscoverItemViewModel
import app.core.ItemActionListener
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.SearchNewsArticlesActivity
import com.belmerix.news.lib.ui.activity.SingleNewsSourceActivity
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity
import com.belmerix.news.lib.ui.activity.discover.adapter.DiscoverSearchAdapter
import com.belmerix.news.lib.ui.activity.discover.model.LocationItem
import com.belmerix.news.lib.ui.activity.discover.model.NewsSourceItem
import com.belmerix.news.lib.ui.activity.discover.model.SearchSuggestionItem
import com.belmerix.news.lib.ui.activity.discover.model.TrendingSearchItem
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DiscoverActivity : Hilt_DiscoverActivity(), ItemActionListener, ButtonClickListener {

    /**
     * Both view models come from viewModels(), so they are created on first access and kept across
     * configuration changes for this activity.
     */
    private val discoverViewModelLazy: DiscoverViewModel by viewModels()

    private val newsSourcesViewModelLazy: NewsSourcesViewModel by viewModels()

    /**
     * The adapter receives this activity, and it is bound to the layout as its viewModel in
     * onCreate.
     */
    private var adapter = BindingItemAdapter(this)

    companion object

    /**
     * A non-empty area1Name widens the query so matches on the area alone also count. For example,
     * name Springfield with area Illinois gives ("Springfield" AND "Illinois") OR "Illinois", and
     * with no area it gives "Springfield".
     */
    private fun buildLocationQuery(item: LocationItem): String {
        val area1Name = item.locationResult.area1Name
        return if (!area1Name.isNullOrEmpty()) {
            val area1Name = item.locationResult.area1Name
            "(\"${item.locationResult.name}\" AND \"${area1Name}\") OR \"${area1Name}\""
        } else {
            "\"${item.locationResult.name}\""
        }
    }

    /**
     * Wraps the suggestion in quotes so it is searched as one phrase.
     */
    private fun buildSuggestionQuery(item: SearchSuggestionItem): String {
        return "\"${item.query}\""
    }

    /**
     * Each space-separated word has every non-alphanumeric character turned into a space, then the
     * words are joined with AND. For example, "Mars rover" gives Mars AND rover. An empty title
     * yields an empty query.
     */
    private fun buildTrendingQuery(item: TrendingSearchItem): String {
        return item.trendingSearch.title.split(" ").map {
            it.replace("[^a-zA-Z0-9]".toRegex(), " ")
        }.joinToString(" AND ")
    }

    /**
     * Location, suggestion and trending items each become a NewsTopic that opens in
     * SingleNewsTopicActivity, while news sources open their own screen. Items of any other type
     * are ignored.
     */
    override fun onItemClicked(v: View?, item: DiscoverItemViewModel, position: Int) {
        when (val discoverItem = item.getDiscoverItem()) {
            is LocationItem -> {
                val title = item.getDiscoverItem().title
                val query = buildLocationQuery((item.getDiscoverItem() as LocationItem))
                val imageUrl = (item.getDiscoverItem() as LocationItem).getImageUrl(this)

                // When the item has no image URL, the icon falls back to an empty string.
                val externalSource = NewsTopic(
                    name = title, icon = imageUrl ?: "", searchQuery = query
                )

                SingleNewsTopicActivity.start(this, externalSource)
            }

            is SearchSuggestionItem -> {
                val title = item.getDiscoverItem().title
                val query = buildSuggestionQuery((item.getDiscoverItem() as SearchSuggestionItem))
                val imageUrl = (item.getDiscoverItem() as SearchSuggestionItem).getImageUrl(this)

                val externalSource = NewsTopic(
                    name = title, icon = imageUrl ?: "", searchQuery = query
                )

                SingleNewsTopicActivity.start(this, externalSource)
            }

            is TrendingSearchItem -> {
                val title = item.getDiscoverItem().title
                val query = buildTrendingQuery((item.getDiscoverItem() as TrendingSearchItem))
                val imageUrl = (item.getDiscoverItem() as TrendingSearchItem).getImageUrl(this)

                val externalSource = NewsTopic(
                    name = title, icon = imageUrl ?: "", searchQuery = query
                )

                SingleNewsTopicActivity.start(this, externalSource)
            }

            is NewsSourceItem -> {
                SingleNewsSourceActivity.start(
                    this,
                    (item.getDiscoverItem() as NewsSourceItem).newsSource
                )
            }
        }
    }

    /**
     * Of the four item types, only a news source does anything here; the other branches are empty.
     */
    override fun onItemFavoriteToggled(v: View?, item: DiscoverItemViewModel, position: Int) {
        val discoverItem = item.getDiscoverItem()

        when (discoverItem) {
            is LocationItem -> {

            }

            is SearchSuggestionItem -> {

            }

            is TrendingSearchItem -> {

            }

            is NewsSourceItem -> {
                // Passes the inverse of the current favorite flag. The callback redraws just the
                // row at position, so the star reflects the new state.
                newsSourcesViewModelLazy.markAsFavorite(
                    (item.getDiscoverItem() as NewsSourceItem).newsSource,
                    (item.getDiscoverItem() as NewsSourceItem).newsSource.favorite.not()
                ) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }


    /**
     * Runs the action carried by the button item, passing it the clicked view.
     */
    override fun onButtonItemClicked(v: View?, binding: ButtonItem) {
        Timber.d("onButtonItemClicked: ${binding.text}")
        binding.action.invoke(v)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val searchAdapter = DiscoverSearchAdapter(this)

        val pt: ActivityDiscoverBinding = DataBindingUtil.setContentView(this, R.layout.activity_discover)
        pt.lifecycleOwner = this
        pt.discoverViewModel = discoverViewModelLazy
        pt.searchAdapter = searchAdapter
        pt.viewModel = adapter

        setSupportActionBar(pt.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The emitted value is cast to Int and used as an index into the search adapter; the title
        // at that index becomes the search text for SearchNewsArticlesActivity.
        discoverViewModelLazy.clickedPosition.observe(this) { position ->
            SearchNewsArticlesActivity.start(this, searchAdapter.getItem(position as Int).title)
        }

        // A failed Result shows as an empty list rather than an error.
        discoverViewModelLazy.adapterItems.observe(this) { result ->
            adapter.setItems((result as Result<List<Any?>>).getOrElse { listOf() })
        }


        // Called after both observers are registered, so the first emission is not missed.
        discoverViewModelLazy.loadAdapterItems()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
