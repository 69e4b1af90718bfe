/*
 * Fetches mobile web article content either by numeric page id or by slug, and exposes the latest
 * result through one shared response LiveData. Each setter posts into its own input LiveData,
 * which switchMap turns into a coroutine request on the IO dispatcher. Both request streams feed
 * the mediator, so whichever result arrives last sets response, and a failed request yields null.
 */
package com.belmerix.spoco.articles.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.core.NetworkUtils
import com.belmerix.spoco.Services
import com.belmerix.spoco.articles.model.MobileWebContentResponse
import kotlinx.coroutines.Dispatchers

class MobileWebViewModel(application: Application): AndroidViewModel(application) {
    private val pageId = MutableLiveData<Int>()
    private val slug = MutableLiveData<String>()
    /**
     * Its sources only run while response has an active observer, so nothing is fetched until the
     * UI observes it.
     */
    val response: MediatorLiveData<MobileWebContentResponse?> = MediatorLiveData<MobileWebContentResponse?>()

    init {
        // Loads the content for the current page id; emits null when the request fails
        val pageIdResponse: LiveData<MobileWebContentResponse?> = Transformations.switchMap(pageId) { value->liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    emit(Services.mobileWebService().getMobileWebArticle(value, NetworkUtils.isNetworkAvailable(application)))
                } catch (e: Exception )  {
                    emit(null)
                }
            }
        }
        response.addSource(pageIdResponse) { value ->
            response.postValue(value)
        }

        // Loads the content for the current slug; emits null when the request fails
        val slugResponse: LiveData<MobileWebContentResponse?> = Transformations.switchMap(slug) { slugValue->liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    emit(Services.mobileWebService().getMobileWebArticleBySlug(slugValue, NetworkUtils.isNetworkAvailable(application)))
                } catch (e: Exception) {
                    emit(null)
                }
            }
        }
        response.addSource(slugResponse) { slugResponseValue ->
            response.postValue(slugResponseValue)
        }
    }

    fun setPageId(pageIdValue: Int) {
        // Skips posting an unchanged id, since any emission would restart switchMap and issue a
        // repeat request.
        if (this.pageId.value != pageIdValue) {
            this.pageId.postValue(pageIdValue)
        }
    }

    fun setSlug(slugValue: String) {
        if (this.slug.value != slugValue) {
            this.slug.postValue(slugValue)
        }
    }
}
