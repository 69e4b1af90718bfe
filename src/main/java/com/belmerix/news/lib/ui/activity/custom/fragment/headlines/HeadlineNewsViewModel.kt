/*
 * Supplies the headlines screens: the DEFAULT-type topics from the DAO and, for each topic, the
 * repository's stored articles and a refresh. The pager fragment and each page hold separate
 * instances, and article data is reached only through the repository.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.headlines

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.NewsTopicDao
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.NewsRepository
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The headlines tab: its topics and each topic's stored and refreshed articles.
 */
@HiltViewModel
class HeadlineNewsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val newsRepository: NewsRepository,
    private val newsTopicDao: NewsTopicDao
) : ViewModel() {

    /**
     * A getter, so each read asks the DAO again; a caller should observe the LiveData it read
     * once.
     */
    val topics: LiveData<List<NewsTopic>> get() = newsTopicDao.observeByType(NewsTopic.Type.DEFAULT)

    /**
     * The limit is passed to the repository unchanged.
     */
    fun articles(topic: NewsTopic, limit: Int): LiveData<List<NewsArticle>> =
        newsRepository.observeArticles(topic, limit)

    /**
     * Fetches the topic's headlines into the store; the stored articles' observers see them.
     */
    fun refresh(topic: NewsTopic): LiveData<DataState<List<NewsArticle>>> = liveData {
        // The builder runs once observed; loading is emitted first so the indicator turns on
        // before the repository call, whose result becomes the last value.
        emit(DataState.loading())
        emit(newsRepository.refresh(topic))
    }
}
