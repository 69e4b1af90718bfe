/*
 * Loads headline articles for one chosen news source and exposes them as observable state. Posting
 * into selectedSource makes switchMap start a fresh IO coroutine that fetches headlines and
 * relabels each article with the source name. The newest result replaces any earlier one.
 */
package com.belmerix.news.lib.ui.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.EmptyLiveData
import com.belmerix.news.lib.api.network.NewsCatcherDataSource
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse
import com.belmerix.news.lib.data.news.model.NewsSource
import kotlinx.coroutines.Dispatchers

class SingleNewsSourceViewModel(
    private val context: Context,
    private val newsCatcherDataSource: NewsCatcherDataSource,
) : ViewModel() {

    /**
     * Sole input of the pipeline; each value posted here starts a new fetch.
     */
    private val selectedSource = MutableLiveData<NewsSource>()

    val articlesResponse: LiveData<DataState<NewsArticlesResponse>> = selectedSource.switchMap { source ->
        source?.let {
            liveData(Dispatchers.IO) {
                val request = NewsCatcherArticlesRequest.Headlines("news")
                request.sources= source.url
                var result: DataState<NewsArticlesResponse> = newsCatcherDataSource.fetchHeadlines(request)
                // Failure and other non-success states are emitted unchanged, and a null article
                // list stays null.
                if (result is DataState.Success) {
                    // Tag every article with the name of the selected source
                    result =
                        DataState.success(NewsArticlesResponse(result.data.articles?.map { article ->
                            article.copy(
                                source = source.name
                            )
                        }))
                }
                emit(result)
            }
        } ?: EmptyLiveData.create()
    }



    fun setSelectedSource(newsSource: NewsSource) {
        // Skips an equal source so observers don't trigger a refetch.
        if (selectedSource.value != newsSource) {
            selectedSource.postValue(newsSource)
        }
    }

    fun refresh() {
        if (selectedSource.value != null) {
            // Re-posting the same value makes switchMap build a new liveData block, which reruns
            // the fetch.
            selectedSource.postValue(selectedSource.value)
        }
    }
}
