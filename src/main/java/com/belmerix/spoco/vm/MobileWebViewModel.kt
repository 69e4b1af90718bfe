/*
 * Loads mobile web content, either an article by numeric id or a page by slug, and exposes the
 * latest result through one observable. Each setter feeds a LiveData that switchMap turns into a
 * new request run on the IO dispatcher. Both request streams forward into one MediatorLiveData, so
 * whichever result is posted last is what observers see.
 */
package com.belmerix.spoco.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.belmerix.spoco.model.MobileWebContentResponse

import kotlinx.coroutines.Dispatchers

import app.core.ApiProvider
import app.core.DebugChecks

class MobileWebViewModel(application: Application) : AndroidViewModel(application) {
    private val articleId = MutableLiveData<Int>()

    private val slug = MutableLiveData<String>()
    /**
     * Holds the most recent Result from either the article or the page request.
     */
    val articleResponse: MediatorLiveData<Result<MobileWebContentResponse>>

    fun setArticleId(id: Int) {
        // Re-setting the current id posts nothing, so the article request is not restarted.
        if (articleId.value == null || articleId.value != id) {
            articleId.postValue(id)
        }
    }

    fun setSlug(slug: String) {
        if (this.slug.value != slug) {
            this.slug.postValue(slug)
        }
    }

    init {
        articleResponse = MediatorLiveData()
        // switchMap stops observing the previous request's LiveData when the id changes, so its
        // later result is not forwarded.
        articleResponse.addSource(articleId.switchMap { id ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // runCatching turns any thrown network or parsing error into a failed Result, so
                // observers get a failure rather than an exception.
                emit(runCatching {
                    ApiProvider.getContentApi(application).getArticle(
                        id!!,
                        id,
                        DebugChecks.isDebug(application)
                    )
                })
            }
        }) {
            articleResponse.postValue(it)
        }
        // Page loads by slug follow the same pattern and post into the same articleResponse as
        // article loads.
        articleResponse.addSource(slug.switchMap { id ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                emit(runCatching {
                    ApiProvider.getContentApi(application).getPage(
                        id!!,
                        id,
                        DebugChecks.isDebug(application)
                    )
                })
            }
        }) {
            articleResponse.postValue(it)
        }
    }
}
