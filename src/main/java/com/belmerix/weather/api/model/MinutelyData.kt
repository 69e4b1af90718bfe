package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Precipitation of one minute.
 */
data class MinutelyData(
    @SerializedName("dt")
    val dt: Int? = null,
    @SerializedName("precipitation")
    val precipitation: Double? = null,
) : Serializable
