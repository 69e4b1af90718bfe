/*
 * Groups the weather data for one place into one immutable value: location, forecast, UV index and
 * hurricane data may each be null, while sun times and moon illumination are always required.
 */
package com.belmerix.news.lib.ui.activity.weather.model

import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.api.model.CurrentUVIndex
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.SunTimes

data class WeatherDetails(
    val locationResult: LocationResult?,
    val oneCallForecast: OneCallForecast?,
    val currentUVIndex: CurrentUVIndex?,
    val hurricaneResponse: HurricaneResponse?,
    val sunTimes: SunTimes,
    val moonIllumination: MoonIllumination
)
