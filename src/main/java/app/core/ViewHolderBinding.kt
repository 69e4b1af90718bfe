package app.core

import androidx.databinding.BaseObservable
import com.belmerix.api.search.model.TrendingSearch
import com.belmerix.news.lib.R

/**
 * The last row under a trending search: opens more news on the search.
 */
class ViewHolderBinding(private val search: TrendingSearch) : BaseObservable(), LayoutIdProvider {

    fun search(): TrendingSearch = search

    override fun getLayoutId(): Int = R.layout.fragment_trending_news_trending_item_more_item
}
