package com.belmerix.news.lib.ui.activity.custom.fragment.mynews.bindings

import androidx.databinding.BaseObservable
import app.core.Callback
import app.core.LayoutIdProvider
import app.core.TrendingSearchItemNewsItem
import app.core.ViewHolderBinding
import com.belmerix.api.search.model.TrendingSearch
import com.belmerix.news.lib.R

/**
 * A trending search row: its rank, its news items and a row that opens more on the search. Taps
 * go to the callback.
 */
class TrendingSearchItem(
    private val trendingSearch: TrendingSearch,
    val rank: String,
    val callback: Callback
) : BaseObservable(), LayoutIdProvider {

    fun trendingSearch(): TrendingSearch = trendingSearch

    val items: List<LayoutIdProvider>
        get() = trendingSearch.newsItems.map { TrendingSearchItemNewsItem(trendingSearch, it) } +
                ViewHolderBinding(trendingSearch)

    override fun getLayoutId(): Int = R.layout.fragment_trending_news_trending_item
}
