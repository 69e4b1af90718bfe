package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of an hourly forecast.
 */
data class WeatherData(
    @SerializedName("dt")
    val dt: Int? = null,
    @SerializedName("main")
    val mainData: Main? = null,
    @SerializedName("temp")
    val tempData: Temp? = null,
    @SerializedName("pressure")
    val pressure: Double? = null,
    @SerializedName("humidity")
    val humidity: Double? = null,
    @SerializedName("weather")
    val weatherList: List<Weather>? = null,
    @SerializedName("clouds")
    val cloudData: Cloud? = null,
    @SerializedName("uvi")
    val uvi: Double? = null,
    @SerializedName("rain")
    val rainData: Rain? = null,
    @SerializedName("snow")
    val snowData: Snow? = null,
    @SerializedName("pop")
    val precipitationProbability: Double? = null,
    @SerializedName("wind")
    val windData: Wind? = null,
    @SerializedName("sys")
    val systemData: System? = null,
    @SerializedName("visibility")
    val visibility: Int? = null,
) : Serializable
