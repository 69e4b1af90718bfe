/*
 * Fetches the FAQ on an IO thread through HubLauncherApi and exposes the result as LiveData,
 * delivering null if the call throws.
 */
package com.belmerix.launcher3.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.core.FaqResponse
import com.belmerix.launcher3.api.HubLauncherApi
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class FaqViewModel(application: Application) : AndroidViewModel(application) {

    private val faqData = liveData(Dispatchers.IO) {
        val data = runCatching {
            HubLauncherApi.get(getApplication<Application>()).fetchFaq()
        }

        // getOrNull turns any exception from the fetch into a null emission, so observers see null
        // instead of an error.
        emit(data.getOrNull())
    }

    fun getFaq(): LiveData<Response<FaqResponse>?> = faqData
}
