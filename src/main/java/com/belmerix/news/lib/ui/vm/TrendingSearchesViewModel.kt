package com.belmerix.news.lib.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.belmerix.api.search.SearchApis
import com.belmerix.api.search.model.TrendingSearchesResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The trending searches the news hub's Trending tab lists.
 */
@HiltViewModel
class TrendingSearchesViewModel @Inject constructor(private val searchApis: SearchApis) : ViewModel() {

    /**
     * Each call fetches once; a failed fetch gives a response with no data.
     */
    fun trendingSearches(): LiveData<TrendingSearchesResponse> = liveData {
        emit(runCatching { searchApis.getTrendingSearches("US") }.getOrElse { TrendingSearchesResponse(null) })
    }
}
