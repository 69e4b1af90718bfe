package app.core

import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic

/** A list row that shows a news article, with the topic it was listed under (if any). */
interface AdItem {
    val article: NewsArticle
    val topic: NewsTopic?
}
