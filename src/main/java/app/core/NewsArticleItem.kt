/*
 * Wraps a news article as a list item drawn with layout k1.
 */
package app.core

import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle

class NewsArticleItem(val article: NewsArticle) : LayoutIdProvider {

    override fun getLayoutId(): Int = R.layout.k1
}
