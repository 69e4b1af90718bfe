package com.belmerix.launcher3.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiClients
import com.belmerix.api.search.model.QuickLinksResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class LauncherSearchViewModel(private val context: Context) : ViewModel() {

    private val apiService = ApiClients.quickLinksApi(context.applicationContext)

    /**
     * Each call returns a new LiveData that receives exactly one value: the response, or the error
     * wrapped in a failed Result.
     */
    fun getQuickLinks(): LiveData<Result<Response<QuickLinksResponse>>> {
        val result = MutableLiveData<Result<Response<QuickLinksResponse>>>()
        viewModelScope.launch(Dispatchers.IO) {
            result.postValue(runCatching { apiService.getQuickLinks() })
        }
        return result
    }
}
