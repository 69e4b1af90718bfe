/*
 * Feeds three outputs from two inputs. topicId drives both topic, a single database lookup, and
 * topicArticles, the DAO's observed list for that topic. articleUrl drives readerModeResult, a
 * background reader-mode parse. The no-argument setTopicId looks up the first DEFAULT topic off
 * the main thread, then passes its id to setTopicId(id).
 */
package com.belmerix.news.lib.ui.activity.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.core.EmptyLiveData
import app.core.ReaderModeParser
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel
import com.belmerix.news.lib.util.ReaderModeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dao.ArticleDao

/**
 * Loads a news topic with its articles, and the reader mode result for a news article url.
 */
class NewsArticleViewModel(
    articleEntryDao: ArticleDao,
    private val newsDatabase: NewsDatabase,
    private val readerModeService: ReaderModeParser
) : ArticleEntryViewModel(articleEntryDao) {

    private val topicId = MutableLiveData<Long>()

    val topic: LiveData<NewsTopic?> = topicId.switchMap { id ->
        if (id != null) {
            liveData(Dispatchers.Default) {
                // Emits whatever getById returns, including null when no topic has that id.
                emit(newsDatabase.newsTopicDao().getById(id))
            }
        } else {
            EmptyLiveData.create()
        }
    }

    val topicArticles: LiveData<List<NewsArticle>> = topicId.switchMap { id ->
        if (id != null) {
            // At most 50 articles for the topic are observed.
            newsDatabase.newsArticleDao().observeArticlesForTopic(topicId = id, limit = 50)
        } else {
            EmptyLiveData.create()
        }
    }

    private val articleUrl = MutableLiveData<String?>()

    val readerModeResult: LiveData<ReaderModeResult?> = articleUrl.switchMap { url ->
        if (url != null) {
            val result = MutableLiveData<ReaderModeResult?>()
            // runCatching turns any parse failure into null, so observers cannot tell a failed
            // parse from an empty result.
            viewModelScope.launch(Dispatchers.IO) {
                result.postValue(runCatching { readerModeService.parse(url = url) }.getOrNull())
            }
            result
        } else {
            EmptyLiveData.create()
        }
    }

    fun setArticleUrl(articleUrl: String) {
        // Posts only a url that differs from the current one, so the same page is not parsed twice
        // in a row.
        if (this.articleUrl.value != articleUrl) {
            this.articleUrl.postValue(articleUrl)
        }
    }

    fun setTopicId() {
        viewModelScope.launch(Dispatchers.Default) {
            // If no DEFAULT topic exists, topicId is left unchanged.
            newsDatabase.newsTopicDao().getFirstByType(NewsTopic.Type.DEFAULT)?.also {
                setTopicId(it.id)
            }
        }
    }

    fun setTopicId(id: Long) {
        // Posts the id when none is set yet or when it differs from the current value.
        if (topicId.value == null || topicId.value != id) {
            topicId.postValue(id)
        }
    }
}
