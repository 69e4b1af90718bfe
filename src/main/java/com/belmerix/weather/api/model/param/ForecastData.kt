package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One day of a daily forecast.
 */
data class ForecastData(
    @SerializedName("clouds")
    val clouds: Double? = null,
    @SerializedName("dt")
    val dt: Int? = null,
    @SerializedName("feels_like")
    val feelsLike: FeelsLike? = null,
    @SerializedName("humidity")
    val humidity: Double? = null,
    @SerializedName("pop")
    val precipitationProbability: Double? = null,
    @SerializedName("pressure")
    val pressure: Double? = null,
    @SerializedName("rain")
    val rainData: Double? = null,
    @SerializedName("snow")
    val snowData: Double? = null,
    @SerializedName("sunrise")
    val sunrise: Long? = null,
    @SerializedName("sunset")
    val sunset: Long? = null,
    @SerializedName("temp")
    val temp: Temp? = null,
    @SerializedName("uvi")
    val uvi: Double? = null,
    @SerializedName("weather")
    val weather: List<Weather>? = null,
    @SerializedName("deg")
    val windDegree: Double? = null,
    @SerializedName("speed")
    val windSpeed: Double? = null,
) : Serializable
