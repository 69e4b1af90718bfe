package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The UV index at a point.
 */
data class CurrentUVIndex(
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("uvi")
    val uvi: Double? = null,
) : Serializable
