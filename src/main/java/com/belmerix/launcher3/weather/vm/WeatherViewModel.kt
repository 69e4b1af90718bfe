/*
 * Finds the device location, loads a forecast for it and looks up hurricane data, publishing the
 * results as LiveData. locate() runs in viewModelScope and pushes a location into locationResult,
 * falling back to the last saved one. weatherResponse reacts to each location by requesting a
 * one-call forecast in imperial units. It also passes on locate failures from locateResult. The
 * hurricane lookup runs in the same coroutine once the location step finishes.
 */
package com.belmerix.launcher3.weather.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.core.EmptyLiveData
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.google.gson.Gson
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import java.util.Calendar

class WeatherViewModel(
    private val context: Context,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : ViewModel() {

    companion object {
        /**
         * Preference key under which the last successful location is kept as Gson JSON.
         */
        const val KEY_LOCATION = "weather.location"
    }

    private val locationResult = MutableLiveData<LocationResult>()
    private val hurricane = MutableLiveData<HurricaneResponse.Hurricane>()
    /**
     * Carries only locate failures, so they reach weatherResponse even when no location exists to
     * query.
     */
    private val locateResult = MutableLiveData<Result<OneCallForecast>>()

    val weatherResponse = MediatorLiveData<Result<OneCallForecast>>()
        .apply {
            addSource(locateResult) {
                value = it
            }

            // Each new location creates a fresh LiveData and launches its own request; switchMap
            // then drops the previous source, so a late result for an older location is not
            // forwarded.
            val forecast = locationResult.switchMap { input: LocationResult? ->
                Timber.d("apply: input = $input")
                if (input != null) {
                    MutableLiveData<Result<OneCallForecast>>().apply {
                        viewModelScope.launch {
                            val response = runCatching {
                                // A null body from the response is turned into an HttpException,
                                // so it surfaces as Result.failure instead of an empty value.
                                weatherApis.getOneCallForecast(
                                    input.latitude,
                                    input.longitude,
                                    unit = OWM.Unit.IMPERIAL
                                ).let { it.body() ?: throw HttpException(it) }
                            }
                            value = response
                        }
                    }
                } else {
                    // A null location yields a source that never emits, leaving weatherResponse
                    // unchanged.
                    EmptyLiveData.create<Result<OneCallForecast>>()
                }
            }
            addSource(forecast) {
                value = it
            }
        }

    val hurricaneLiveData: LiveData<HurricaneResponse.Hurricane>
        get() = hurricane

    val locationLiveData: LiveData<LocationResult>
        get() = locationResult

    private fun saveLocation(result: LocationResult) {
        // Storage or serialization errors are swallowed; the caller still publishes the location.
        runCatching {
            PreferenceStore.getInstance(context).putString(KEY_LOCATION, Gson().toJson(result))
        }
    }

    private fun loadLocation(): LocationResult? {
        // Returns null both when nothing was stored and when reading or parsing fails.
        return runCatching {
            val json = PreferenceStore.getInstance(context).getString(KEY_LOCATION, null)
            if (json != null) {
                Gson().fromJson(json, LocationResult::class.java)
            } else {
                null
            }
        }.getOrNull()
    }

    fun locate() {
        viewModelScope.launch {
            val location = runCatching {
                locationManager.getLastKnownLocation()
            }
            val result = location.getOrNull()
            if (result != null) {
                // Saving before publishing keeps the stored fallback equal to the newest fetched
                // location.
                saveLocation(result)
                locationResult.value = result
            } else {
                // fall back to the last saved location
                val loc = loadLocation()
                if (loc != null) {
                    locationResult.value = loc
                } else {
                    // Reached only when both the live and the stored location are unavailable; the
                    // original exception is kept when there is one.
                    locateResult.value = Result.failure(
                        location.exceptionOrNull() ?: RuntimeException("locate error")
                    )
                }
            }

            val hurRes = runCatching {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Asks for active storms whose birth year is at least the current year, for
                // example 2024 and later when run in 2024.
                weatherApis.getHurricaneInfo(filterIsActiveOnly = true, minBirthYear = currentYear)
            }
            // Only the first hurricane whose current basin is "AL" is published; with no match,
            // hurricaneLiveData keeps its previous value.
            hurRes.getOrNull()?.let { response ->
                response.body()?.let { hurResponse ->
                    hurResponse.hurricanes.firstOrNull { h ->
                        h.profile?.basinCurrent == "AL"
                    }?.let {
                        hurricane.value = it
                    }
                }
            }
            // Hurricane failures are only logged and never reach weatherResponse.
            hurRes.exceptionOrNull()?.let {
                Timber.e("locate: error loading hurricane data. ${it.message}")
            }
        }
    }
}
