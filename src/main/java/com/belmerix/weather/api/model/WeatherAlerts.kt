/*
 * Wraps a list of WeatherAlert objects under the JSON key alerts, which defaults to an empty
 * mutable list, and is Serializable with a fixed version ID.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherAlerts(
    @Expose
    @SerializedName("alerts")
    var alerts: MutableList<WeatherAlert> = mutableListOf()
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -94L
    }
}
