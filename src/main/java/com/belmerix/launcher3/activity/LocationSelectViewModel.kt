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
    private val placesResult = MutableLiveData<Result<List<LocationResult>>>()

    fun getPlacesResult(): LiveData<Result<List<LocationResult>>> = placesResult

    fun queryPlaces(query: String) {
        viewModelScope.launch {
            placesResult.value = runCatching { geolocationService.getLocationResults(query) }
        }
    }
}
