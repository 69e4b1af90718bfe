/*
 * Runs an article search for whichever topic setTopic last posted and exposes the outcome as
 * articlesResponse. Each new topic value makes switchMap drop the previous result and start a new
 * liveData block on the IO dispatcher. That block loads the bundled sources, runs the search from
 * the topic's category and query, and emits one DataState. On success, each article's source name
 * is replaced by the matching bundled source's name.
 */
package com.belmerix.news.lib.ui.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.BundledSourceLoader
import app.core.EmptyLiveData
import com.belmerix.news.lib.api.network.NewsCatcherDataSource
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse
import com.belmerix.news.lib.data.news.model.NewsTopic
import kotlinx.coroutines.Dispatchers

/**
 * Loads the articles for a news topic, naming each by its bundled source where one matches.
 */
class SingleNewsTopicViewModel(
    private val context: Context,
    private val newsCatcherDataSource: NewsCatcherDataSource
) : ViewModel() {

    private val topic = MutableLiveData<NewsTopic>()
    /**
     * The search runs once per distinct topic value, and only while articlesResponse has an active
     * observer.
     */
    val articlesResponse: LiveData<DataState<NewsArticlesResponse>> = topic.switchMap { newsTopic ->
        if (newsTopic != null) {
            liveData(Dispatchers.IO) {
                // The bundled sources are loaded again on every topic change; nothing caches them.
                val sources = BundledSourceLoader(context = context).load()
                with(newsCatcherDataSource.searchArticles(
                    NewsCatcherArticlesRequest.Search(
                        topic = newsTopic.category,
                        query = newsTopic.searchQuery!!
                    )
                )) {
                    // Only a Success state is rewritten, and its data is cast to
                    // NewsArticlesResponse; every other state is emitted as is. A null article
                    // list stays null.
                    emit(
                        when (this) {
                            is DataState.Success -> DataState.success(NewsArticlesResponse(
                                (this.data as NewsArticlesResponse).articles?.map { article ->
                                    article.copy(source = sources.find {
                                        // The first bundled source whose url appears anywhere in
                                        // the article's sourceUrl supplies the name. A null
                                        // sourceUrl or no match keeps the article's existing
                                        // source.
                                        article.sourceUrl?.contains(
                                            it.url
                                        ) == true
                                    }?.name ?: article.source)
                                }))
                            else -> this
                        }
                    )
                }
            }
        } else {
            // A null topic yields an empty LiveData, so observers receive nothing.
            EmptyLiveData.create()
        }
    }

    fun setTopic(newsTopic: NewsTopic, refresh: Boolean = false) {
        // Setting an equal topic does nothing unless it is a refresh, so the search is not repeated.
        if (refresh || topic.value != newsTopic) {
            // postValue lets callers on any thread set the topic. The equality check above reads
            // the last applied value, so a value still pending is not seen.
            topic.postValue(newsTopic)
        }
    }
}
