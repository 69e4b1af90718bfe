package com.belmerix.launcher3.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationResult
import kotlinx.coroutines.launch

/**
 * Looks up the places that match a typed city name or ZIP code.
 */
class LocationSelectViewModel(
    private val geolocationService: GeolocationService
) : ViewModel() {
    private var placesResult = MutableLiveData<Result<List<LocationResult>>>()

    /**
     * Where the next search's places come: each search answers on its own LiveData, so an observer
     * attached before the search gets its places, not the ones of the search before.
     */
    fun getPlacesResult(): LiveData<Result<List<LocationResult>>> =
        MutableLiveData<Result<List<LocationResult>>>().also { placesResult = it }

    fun queryPlaces(query: String) {
        val answer = placesResult
        viewModelScope.launch {
            answer.value = runCatching { geolocationService.getLocationResults(query) }
        }
    }
}
