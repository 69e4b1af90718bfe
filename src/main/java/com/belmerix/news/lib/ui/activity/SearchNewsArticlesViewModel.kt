/*
 * Turns each distinct search request into a one-shot LiveData that emits the data source's search
 * result. search posts the request, and switchMap drops the previous result stream whenever a new
 * request arrives, while a null request maps to an empty LiveData.
 */
package com.belmerix.news.lib.ui.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.EmptyLiveData
import app.core.NewsDataSource
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState

class SearchNewsArticlesViewModel(context: Context, private val newsArticleDataSource: NewsDataSource) :
    ViewModel() {

    val articles: LiveData<DataState<*>>
        get() = articleResults

    private val searchRequest = MutableLiveData<NewsCatcherArticlesRequest.Search?>()

    private val articleResults: LiveData<DataState<*>> = searchRequest.switchMap {
        if (it != null) {
            liveData {
                emit(
                    newsArticleDataSource.searchArticles(it)
                )
            }
        } else {
            EmptyLiveData.create()
        }
    }

    fun search(request: NewsCatcherArticlesRequest.Search) {
        // Skips a request equal to the current value, so repeating the same search does not start
        // another fetch.
        if (searchRequest.value != request) {
            searchRequest.postValue(request)
        }
    }

}
