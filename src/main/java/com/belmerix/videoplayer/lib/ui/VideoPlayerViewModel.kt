package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import retrofit2.Response
import app.core.ApiViewModel
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import kotlinx.coroutines.Dispatchers

internal class VideoPlayerViewModel(
    application: Application
) : ApiViewModel(application) {


    /**
     * Each call returns a new LiveData that fetches on the IO dispatcher once observed, so keep
     * the instance instead of calling again.
     */
    fun getRelatedVideos(id: String?, title: String?, provider: String?): LiveData<Response<RelatedResponse?>> = liveData(
        Dispatchers.IO
    ) {
        val res = apiService.fetchRelated(id, title, provider)
        emit(res)
    }

    fun getVideoInfo(id: String?, provider: String?): LiveData<Response<InfoResponse?>> = liveData(
        Dispatchers.IO
    ) {
        // Errors thrown here are not caught.
        val res = apiService.fetchVideoInfo(id, provider)
        emit(res)
    }


}
