/*
 * Turns the user's search text, location and radius into job search requests and exposes the
 * results as LiveData. search() reads the observable fields and builds a request, and
 * submitRequest() posts it. The jobs switchMap then runs each request on the IO dispatcher and
 * emits a loading state followed by a success or error state.
 * updateLocationTextFromLastKnownLocation() fills the location from the device's last known
 * position and then calls search() again.
 */
package com.belmerix.news.lib.ui.activity.jobs

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.core.BaseViewModel
import app.core.BR as BindingIds
import app.core.ConfigStore
import app.core.EmptyLiveData
import retrofit2.Response
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.news.lib.api.zr.model.ZipRecruiterResponse
import com.belmerix.news.lib.data.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class JobsViewModel(private val locationManager: LocationManager,
                    private val zipRecruiterApi: ConfigStore.ConfigResult) : BaseViewModel() {
    private val searchRequest: MutableLiveData<JobsSearchRequest> = MutableLiveData()
    /**
     * Each new request replaces the previous source, so only the latest request's states reach
     * observers.
     */
    val jobs: LiveData<DataState<ZipRecruiterResponse>> = searchRequest.switchMap {
        // A request without search text or with a null or empty location yields EmptyLiveData, so
        // no network call is made.
        if (it?.search != null && (it.location != null && it.location.isNotEmpty())) {
            return@switchMap liveData(context = Dispatchers.IO) {
                emit(DataState.loading(null))
                val result: Response<ZipRecruiterResponse> = try {
                    zipRecruiterApi.searchJobs(
                        search = it.search,
                        location = it.location,
                        radius_miles = it.radiusMiles,
                        jobs_per_page = it.jobsPerPage,
                        page = it.page)
                } catch (e: IOException) {
                    // Only IOException is caught here. The message falls back to toString() when
                    // it is null, and the early return skips the response handling below.
                    emit(DataState.error(e.message ?: e.toString()))
                    return@liveData
                }
                if (result.isSuccessful) {
                    // A successful HTTP response with a null body is still reported as an error
                    // carrying the HTTP status message.
                    emit(result.body()?.let { data -> DataState.success(data) } ?: DataState.error(result.message()))
                } else {
                    emit(DataState.error(result.message()))
                }
            }
        }
        return@switchMap EmptyLiveData.create()
    }

    val searchText = ObservableField<String>()
    /**
     * This is exposed as a function reference. It always returns true after storing the text and
     * searching.
     */
    val submitSearchHandler: (String) -> Boolean = this::submitSearch

    val locationText = ObservableField<String>("")
    /**
     * The radius starts at 25 miles until setRadiusMiles changes it.
     */
    val radiusMiles = ObservableField<Int>(25)

    private fun submitSearch(search: String) : Boolean {
        searchText.set(search)
        search()
        return true
    }

    fun search() {
        // When searchText is null, nothing is submitted. Every request built here asks for page 1
        // with 50 jobs per page.
        searchText.get()?.let { search ->
            val request = JobsSearchRequest(
                    search = search,
                    location = locationText.get(),
                    radiusMiles = radiusMiles.get(),
                    jobsPerPage = 50,
                    page = 1)
            submitRequest(request)
        }
    }

    fun submitRequest(searchRequest: JobsSearchRequest) {
        // A request equal to the current value is not posted again, so the same search does not
        // refetch.
        if (this.searchRequest.value != searchRequest) {
            this.searchRequest.postValue(searchRequest)
        }
    }

    fun setRadiusMiles(miles: Int) {
        radiusMiles.set(miles)
        notifyPropertyChanged(BindingIds.radiusMiles)
    }

    fun setLocationText(location: String) {
        locationText.set(location)
        notifyPropertyChanged(BindingIds.locationText)
    }

    fun updateLocationTextFromLastKnownLocation(){
        viewModelScope.launch (context = Dispatchers.IO) {
            locationManager.getLastKnownLocation()?.also { location ->
                location.toAddress()?.also { address ->
                    setLocationText("${address.locality}, ${address.adminArea}")
                    // This call runs inside the IO coroutine and searches with the newly set
                    // location, but only if search text already exists.
                    search()
                }
            }
        }
    }
}
