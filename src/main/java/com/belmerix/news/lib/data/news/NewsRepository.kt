package com.belmerix.news.lib.data.news

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.NewsDataSource
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.data.news.model.applyMedia
import com.belmerix.news.lib.data.news.model.applyTopicId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The headlines of the news topics: stored articles from the news database, refreshed from the
 * news data source.
 */
class NewsRepository(
    private val context: Context,
    private val newsDataSource: NewsDataSource,
    private val newsDatabase: NewsDatabase
) {

    fun observeArticles(topic: NewsTopic, limit: Int): LiveData<List<NewsArticle>> =
        newsDatabase.newsArticleDao().observeArticlesForTopic(topic.id, limit)

    /** Fetches the topic's headlines and stores them under the topic; answers the fetch's state. */
    suspend fun refresh(topic: NewsTopic): DataState<List<NewsArticle>> = withContext(Dispatchers.IO) {
        when (val response = newsDataSource.fetchHeadlines(NewsCatcherArticlesRequest.Headlines(topic.category))) {
            is DataState.Success -> {
                val articles = response.data.articles.orEmpty().map { it.applyTopicId(topic.id).applyMedia(context) }
                newsDatabase.newsArticleDao().insertAll(articles)
                DataState.success(articles)
            }
            is DataState.Failure -> DataState.error(response.error)
            is DataState.LoadReady -> DataState.loading()
        }
    }
}
