package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Temperature, pressure and humidity.
 */
data class Main(
    @SerializedName("temp")
    val temp: Double? = null,
    @SerializedName("feels_like")
    val feelsLike: Double? = null,
    @SerializedName("temp_min")
    val tempMin: Double? = null,
    @SerializedName("temp_max")
    val tempMax: Double? = null,
    @SerializedName("pressure")
    val pressure: Double? = null,
    @SerializedName("sea_level")
    val seaLevel: Double? = null,
    @SerializedName("grnd_level")
    val groundLevel: Double? = null,
    @SerializedName("humidity")
    val humidity: Double? = null,
    @SerializedName("temp_kf")
    val tempKf: Double? = null,
) : Serializable
