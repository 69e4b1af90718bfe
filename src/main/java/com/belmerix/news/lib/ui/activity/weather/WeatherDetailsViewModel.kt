/*
 * Loads everything the weather details screen shows on a background coroutine and publishes it as
 * one Result through the weather LiveData. refreshWeatherDetails reads the last known location and
 * fetches the one-call forecast in the unit chosen in preferences. It derives a UV index from the
 * forecast's current data, fetches this year's active hurricanes, and computes sun times and moon
 * illumination locally, then bundles everything into a WeatherDetails. Any exception along the way
 * becomes a failed Result rather than ending the coroutine. As a side step, the forecast's current
 * data point is cached in preferences together with a fetch timestamp.
 */
package com.belmerix.news.lib.ui.activity.weather

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.CurrentUVIndex
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.Main

import org.shredzone.commons.suncalc.MoonIllumination
import com.belmerix.launcher3.settings.Settings as PreferenceStore

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.shredzone.commons.suncalc.SunTimes

class WeatherDetailsViewModel(
    private val context: Context,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : ViewModel() {
    /**
     * Written only from the IO coroutine through postValue; observers read it through the
     * read-only weather view.
     */
    private val mutableWeather = MutableLiveData<Result<WeatherDetails>>()
    val weather: LiveData<Result<WeatherDetails>> = mutableWeather

    fun refreshWeatherDetails() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no known location the coroutine ends without posting, so observers keep the
            // previous value and receive no failure.
            val location = locationManager.getLastKnownLocation() ?: return@launch
            // runCatching wraps the whole chain, so a thrown network or parsing error is posted as
            // Result.failure. A null response body is not an error and just leaves the matching
            // fields null.
            mutableWeather.postValue(runCatching {
                // The also block runs the caching step only when the body is non-null, and the
                // extension call only when current data exists, before the later requests start.
                val forecast = weatherApis.getOneCallForecast(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    unit = PreferenceStore.getInstance(context).getString(
                        "pref_weatherUnits",
                        "us"
                    ).let {
                        // Any stored value other than "us", for example "metric", selects METRIC;
                        // a missing preference defaults to "us" and therefore IMPERIAL.
                        if (it == "us") OWM.Unit.IMPERIAL else OWM.Unit.METRIC
                    }
                ).body()?.also { it.currentData?.onCurrentWeather(location) }

                // uvi is null when the forecast or its current data is missing; the object is
                // still built with the location's coordinates.
                val uviIndex = CurrentUVIndex(
                    lat = location.latitude,
                    lon = location.longitude,
                    uvi = forecast?.currentData?.uvi
                )

                // minBirthYear is the current calendar year from the device clock.
                val hurricaneResponse = weatherApis.getHurricaneInfo(
                    filterIsActiveOnly = true,
                    minBirthYear = Calendar.getInstance().get(Calendar.YEAR)
                ).body()

                // Computed offline for today's date at the device location, with no network
                // request.
                val sunTimes = SunTimes.compute().today().at(location.latitude, location.longitude)
                    .execute()

                // Uses local time only and takes no coordinates.
                val moonIllumination = MoonIllumination.compute().localTime().execute()

                WeatherDetails(
                    location,
                    forecast,
                    uviIndex,
                    hurricaneResponse,
                    sunTimes,
                    moonIllumination
                )
            })
        }
    }

    // Caches the current conditions as a CurrentWeather in the preferences; failures are ignored.
    private fun DataPoint.onCurrentWeather(location: LocationResult) {
        runCatching {
            val addresses = location.toAddress()

            val prefs = PreferenceStore.getInstance(context).edit()
            val gson = Gson()
            // location.id must parse as an Int; otherwise toInt throws and the whole write is
            // skipped, leaving earlier cached values in place.
            val cityId = location.id.toInt()
            // The city label is the locality with ", " and the admin area appended when the area
            // is present, so locality "A" and area "B" give "A, B".
            val city = StringBuilder(addresses.locality)
            if (!addresses.adminArea.isNullOrEmpty()) {
                city.append(", ").append(addresses.adminArea)
            }
            // Both keys go through one editor and one apply, so the cached weather and its fetch
            // time are written together, asynchronously.
            prefs.putString(
                "weather.current_weather",
                gson.toJson(
                    CurrentWeather(
                        dt = dt,
                        rain = rainData,
                        snow = snowData,
                        coord = Coord(location.latitude, location.longitude),
                        weatherList = weatherList,
                        clouds = Cloud(clouds),
                        cityId = cityId,
                        cityName = city.toString(),
                        mainData = Main(
                            feelsLike = feelsLike,
                            humidity = humidity,
                            temp = temp
                        )
                    )
                )
            ).putLong(
                "weather.last_fetch_time",
                System.currentTimeMillis()
            )
                .apply()
        }
    }
}
