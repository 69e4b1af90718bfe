package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Rain volume of the last hour and of the last three hours.
 */
data class Rain(
    @SerializedName("1h")
    val rainVol1h: Double? = null,
    @SerializedName("3h")
    val rainVol3h: Double? = null,
) : Serializable
