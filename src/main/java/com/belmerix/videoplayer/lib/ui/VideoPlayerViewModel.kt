/*
 * Exposes two one-shot network lookups for a video player screen as LiveData: related videos and
 * video info. Each call builds a new liveData block that runs its request on the IO dispatcher
 * once observed and emits a single value.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import retrofit2.Response
import app.core.ApiViewModel
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import kotlinx.coroutines.Dispatchers
import java.io.IOException

internal class VideoPlayerViewModel(
    application: Application
) : ApiViewModel(application) {


    fun getRelatedVideos(id: String?, title: String?, provider: String?): LiveData<Response<RelatedResponse?>?> = liveData(
        Dispatchers.IO
    ) {
        val res = try {
            apiService.fetchRelated(id, title, provider)
        } catch (e: IOException) {
            null
        }
        emit(res)
    }

    fun getVideoInfo(id: String?, provider: String?): LiveData<Response<InfoResponse?>?> = liveData(
        Dispatchers.IO
    ) {
        // A network error is emitted as null.
        val res = try {
            apiService.fetchVideoInfo(id, provider)
        } catch (e: IOException) {
            null
        }
        emit(res)
    }


}
