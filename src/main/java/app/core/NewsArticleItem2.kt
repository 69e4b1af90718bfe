/*
 * Is a list item that wraps a news article, an optional topic and the layout resource used to show
 * it. The four factories differ only in which layout they pass. accepts() matches another item by
 * layout id alone. rejects() is true only for another NewsArticleItem2 whose article and topic are
 * equal to this one's, whatever its layout.
 */
package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic

class NewsArticleItem2(
    override val article: NewsArticle,
    override val topic: NewsTopic?,
    private val layoutId: Int
) : BaseObservable(), AdItem, LayoutIdProvider, ItemFilter {

    override fun getLayoutId(): Int = layoutId

    override fun accepts(newItem: LayoutIdProvider): Boolean {
        // Two items with different articles but the same layout are accepted.
        return layoutId == newItem.layoutId
    }

    override fun rejects(newItem: LayoutIdProvider): Boolean {
        // Equality uses the article and topic equals(), so a copy with the same content counts as
        // the same item.
        return newItem is AdItem
                && newItem is NewsArticleItem2
                && article == newItem.article
                && topic == newItem.topic
    }

    companion object {
        fun createDefault(article: NewsArticle, topic: NewsTopic? = null) : NewsArticleItem2 {
            // Only createDefault and createHeader let the topic be left out, and then it defaults
            // to null.
            return NewsArticleItem2(article, topic, R.layout.e1)
        }

        fun createCompact(article: NewsArticle, topic: NewsTopic?) = NewsArticleItem2(article, topic, R.layout.f1)

        fun createFeatured(article: NewsArticle, topic: NewsTopic?) = NewsArticleItem2(article, topic, R.layout.g1)

        fun createHeader(article: NewsArticle, topic: NewsTopic? = null) = NewsArticleItem2(article, topic, R.layout.h1)
    }
}
