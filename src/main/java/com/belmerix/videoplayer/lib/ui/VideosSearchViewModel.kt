/*
 * Runs the search call on the IO dispatcher inside a liveData block and turns any exception into a
 * null emission, so the observer gets one value: the Response or null.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import retrofit2.Response
import app.core.ApiViewModel
import com.belmerix.videoplayer.lib.model.SearchResponse
import kotlinx.coroutines.Dispatchers

internal class VideosSearchViewModel(
    application: Application
) : ApiViewModel(application) {

    /**
     * Null means the fetch threw; otherwise whatever the service returned.
     */
    fun search(query: String): LiveData<Response<SearchResponse>?> = liveData(Dispatchers.IO) {
        emit(runCatching { apiService.search(query) }.getOrNull())
    }
}
