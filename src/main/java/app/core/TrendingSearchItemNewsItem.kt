/*
 * Pairs a trending search with one of its news items as an observable list entry.
 */
package app.core

import androidx.databinding.BaseObservable
import com.belmerix.api.search.model.TrendingSearch
import com.belmerix.news.lib.R

data class TrendingSearchItemNewsItem(
    val trendingSearch: TrendingSearch,
    val newsItem: TrendingSearch.NewsItem,
) : BaseObservable(), LayoutIdProvider {
    /**
     * Every instance reports the same layout, whatever its data.
     */
    override fun getLayoutId(): Int = R.layout.V0
}
