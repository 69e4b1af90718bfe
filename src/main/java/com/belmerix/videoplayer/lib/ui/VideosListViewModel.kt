/*
 * Loads one page of trending videos for the given package and version through the inherited api
 * service, emitting the result once from an IO-dispatched liveData block.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import retrofit2.Response
import app.core.ApiViewModel
import com.belmerix.videoplayer.lib.model.VideosResponse
import kotlinx.coroutines.Dispatchers

internal class VideosListViewModel(
    application: Application
) : ApiViewModel(application) {

    fun getVideos(packageName: String?, versionName: String?, page: Int): LiveData<Response<VideosResponse?>?> = liveData(
        Dispatchers.IO
    ) {

        // Any failure while fetching is emitted as null
        val res = runCatching {
            apiService.fetchTrending(packageName, versionName, page)
        }

        // The caught exception itself is discarded; observers only see null.
        emit(
            res.getOrNull()
        )

    }


}
