package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.Main
import com.belmerix.weather.api.model.param.Rain
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.System
import com.belmerix.weather.api.model.param.Weather
import com.belmerix.weather.api.model.param.Wind
import java.io.Serializable

/**
 * Current weather of one place.
 */
data class CurrentWeather(
    @SerializedName("dt")
    val dt: Int? = null,
    @SerializedName("rain")
    val rain: Rain? = null,
    @SerializedName("snow")
    val snow: Snow? = null,
    @SerializedName("coord")
    val coord: Coord? = null,
    @SerializedName("weather")
    val weatherList: List<Weather>? = null,
    @SerializedName("name")
    val cityName: String? = null,
    @SerializedName("cod")
    val respCode: Int? = null,
    @SerializedName("main")
    val mainData: Main? = null,
    @SerializedName("clouds")
    val clouds: Cloud? = null,
    @SerializedName("uvi")
    val uvi: Double? = null,
    @SerializedName("id")
    val cityId: Int? = null,
    @SerializedName("timezone")
    val timezone: Int? = null,
    @SerializedName("sys")
    val systemData: System? = null,
    @SerializedName("base")
    val base: String? = null,
    @SerializedName("visibility")
    val visibility: Int? = null,
    @SerializedName("wind")
    val windData: Wind? = null,
) : Serializable
