/*
 * Gathers weather data for the device's last known location on the IO dispatcher and publishes it
 * as a Result through LiveData. refreshWeatherDetails reads the unit preference and calls the
 * forecast, UV and hurricane endpoints. It also computes today's sun times and the current moon
 * illumination locally, then wraps everything in one bundle. Any exception becomes a failed
 * Result. When the forecast has current data, that data is also saved to settings as
 * CurrentWeather JSON together with a fetch timestamp.
 */
package com.belmerix.news.lib.activity.weather

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.Main
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails as WeatherBundle
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.SunTimes

@HiltViewModel
class WeatherDetailsViewModel @Inject constructor(@ApplicationContext private val appContext: Context, private val locationManager: LocationManager, private val weatherApis: WeatherApis) : ViewModel() {
    private val _result = MutableLiveData<Result<WeatherBundle>>()
    /**
     * Read-only view of the result, so only this view model can post to it.
     */
    val weatherLiveData: LiveData<Result<WeatherBundle>> get() = _result

    fun refreshWeatherDetails() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a last known location nothing is posted, and observers keep whatever value
            // they already had.
            val location = locationManager.getLastKnownLocation() ?: return@launch
            // postValue is needed because this runs off the main thread. runCatching turns errors
            // from any request or computation into Result.failure.
            _result.postValue(kotlin.runCatching {
                val lat = location.latitude
                val lng = location.longitude
                // Units default to "us" when the preference is unset, which gives imperial; any
                // other stored value gives metric.
                val unit = if ("us" == Settings.getInstance(appContext).getString("pref_weatherUnits", "us")) OWM.Unit.IMPERIAL else OWM.Unit.METRIC

                // The forecast body may be null; the remaining requests still run, and the bundle
                // carries the null.
                val oneCallForecast = weatherApis.getOneCallForecast(lat, lng, unit).body()
                val currentData = oneCallForecast?.currentData
                if (currentData != null) {
                    // The cache is written before the UV and hurricane requests, so it is updated
                    // even if a later request throws.
                    cacheCurrentWeather(location, currentData)
                }

                val uvIndex = weatherApis.getCurrentUVIndex(lat, lng).body()
                // Hurricane data is requested for the current calendar year.
                val hurricaneResponse = weatherApis.getHurricaneInfo(true, Calendar.getInstance()[Calendar.YEAR]).body()
                // Sun times are for today at this location; moon illumination needs only the
                // current local time.
                val sun = SunTimes.compute().today().at(lat, lng).execute()
                val moon = MoonIllumination.compute().localTime().execute()

                WeatherBundle(location, oneCallForecast, uvIndex, hurricaneResponse, sun, moon)
            })
        }
    }

    /**
     * Writes a CurrentWeather snapshot, built from forecast data plus the location's coordinates,
     * place name and id.
     */
    private fun cacheCurrentWeather(location: LocationResult, currentWeather: DataPoint) {
        try {
            val address = location.toAddress()
            Settings.getInstance(appContext).edit()
                .putString("weather.current_weather", Gson().toJson(CurrentWeather(
                    currentWeather.dt,
                    currentWeather.rainData,
                    currentWeather.snowData,
                    Coord(location.latitude, location.longitude),
                    currentWeather.weatherList,
                    StringBuilder(address.locality).apply {
                        // Builds a label such as "Town, Region", or just the locality when the
                        // admin area is null or empty.
                        if (!address.adminArea.isNullOrEmpty()) {
                            append(", ")
                            append(address.adminArea)
                        }
                    }.toString(),
                    null,
                    Main(
                        currentWeather.temp,
                        currentWeather.feelsLike,
                        null, null, null, null, null,
                        currentWeather.humidity,
                    ),
                    Cloud(currentWeather.clouds),
                    cityId = location.id.toInt()
                )))
                .putLong("weather.last_fetch_time", System.currentTimeMillis())
                .apply()
        } catch (e: Throwable) {
            // caching the current weather is best-effort
        }
    }
}
