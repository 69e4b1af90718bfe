/*
 * Fetches offer categories and pages of offers from the offers API on the IO dispatcher. Each call
 * returns a fresh LiveData that receives a single Result, either the Retrofit Response or the
 * thrown exception. Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiClients
import retrofit2.Response
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TabbedMarketViewModel(private val context: Context): ViewModel() {
    /**
     * The API client is built from the application context rather than the passed context.
     */
    private val apiService = ApiClients.cpaOffersApi(context.applicationContext)

    fun getAllCpaCategories(): LiveData<Result<Response<Array<CpaOffersCategory>>>>{
        val result = MutableLiveData<Result<Response<Array<CpaOffersCategory>>>>()
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns thrown errors into Result.failure, while HTTP error codes still
            // arrive as a successful Result holding an unsuccessful Response, and postValue is
            // used because this runs off the main thread.
            result.postValue(runCatching { apiService.getAllCpaCategories() })
        }
        return result
    }

    fun getAppCpaSubCategory(categoryId: Int, startFrom: Int, resultId: String?): LiveData<Result<Response<CpaOffersResponse>>>{
        val result = MutableLiveData<Result<Response<CpaOffersResponse>>>()
        viewModelScope.launch(Dispatchers.IO) {
            // startFrom and resultId are forwarded unchanged, and resultId may be null.
            result.postValue(runCatching { apiService.getAppCpaSubCategory(categoryId, startFrom, resultId) })
        }
        return result
    }
}
