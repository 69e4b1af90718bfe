package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.WeatherData
import java.io.Serializable

/**
 * Hourly forecast of one place: count entries in forecastList.
 */
data class HourlyWeatherForecast(
    @SerializedName("cod")
    val respCode: String? = null,
    @SerializedName("message")
    val message: Double? = null,
    @SerializedName("city")
    val city: City? = null,
    @SerializedName("cnt")
    val count: Int? = null,
    @SerializedName("list")
    val forecastList: List<WeatherData>? = null,
) : Serializable
