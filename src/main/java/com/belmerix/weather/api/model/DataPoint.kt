/*
 * Holds one weather data point parsed from JSON with Gson, where every reading is optional. The
 * companion object converts between JSON text and instances. The has* methods report whether a
 * field is non-null, so callers can check before reading. getDateTime turns the dt seconds value
 * into a java.util.Date.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.Rain
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.Weather
import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable and defaults to null, so a key missing from the parsed JSON leaves its
 * field null. Each SerializedName maps the JSON key to the Kotlin property.
 */
data class DataPoint(
    @SerializedName("dt")
    val dt: Int? = null,
    @SerializedName("sunrise")
    val sunrise: Long? = null,
    @SerializedName("sunset")
    val sunset: Long? = null,
    @SerializedName("temp")
    val temp: Double? = null,
    @SerializedName("feels_like")
    val feelsLike: Double? = null,
    @SerializedName("pressure")
    val pressure: Double? = null,
    @SerializedName("humidity")
    val humidity: Double? = null,
    @SerializedName("dew_point")
    val dewPoint: Double? = null,
    @SerializedName("uvi")
    val uvi: Double? = null,
    @SerializedName("clouds")
    val clouds: Double? = null,
    @SerializedName("visibility")
    val visibility: Int? = null,
    @SerializedName("wind_speed")
    val windSpeed: Double? = null,
    @SerializedName("wind_deg")
    val windDegree: Double? = null,
    @SerializedName("wind_gust")
    val windGust: Double? = null,
    @SerializedName("rain")
    val rainData: Rain? = null,
    @SerializedName("pop")
    val precipitationProbability: Double? = null,
    @SerializedName("snow")
    val snowData: Snow? = null,
    @SerializedName("weather")
    val weatherList: List<Weather>? = null
) : Serializable {
    companion object Static {
        /**
         * This fixed version is used in Java serialization of this Serializable class; changing it
         * makes previously serialized instances unreadable.
         */
        private const val serialVersionUID = -10712L
        @JvmStatic
        fun fromJson(json: String): DataPoint {
            // A new Gson instance is built on every call, and malformed JSON makes Gson throw
            // instead of returning an object.
            return GsonBuilder().create().fromJson(json, DataPoint::class.java)
        }

        @JvmStatic
        fun toJson(pojo: DataPoint): String {
            // With default Gson settings, null fields are left out of the output, so a sparse
            // point serializes to only its present keys.
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: DataPoint): String {
            // Gives the same content as toJson, but indented across several lines.
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }

    fun hasClouds(): Boolean {
        return clouds != null
    }

    fun hasDateTime(): Boolean {
        // This depends only on dt, because getDateTime returns null exactly when dt is null.
        return getDateTime() != null
    }

    fun hasDewPoint(): Boolean {
        return dewPoint != null
    }

    fun hasDt(): Boolean {
        return dt != null
    }

    fun hasFeelsLike(): Boolean {
        return feelsLike != null
    }

    fun hasHumidity(): Boolean {
        return humidity != null
    }

    fun hasPrecipitationProbability(): Boolean {
        return precipitationProbability != null
    }

    fun hasPressure(): Boolean {
        return pressure != null
    }

    fun hasRainData(): Boolean {
        return rainData != null
    }

    fun hasSnowData(): Boolean {
        return snowData != null
    }

    fun hasSunrise(): Boolean {
        return sunrise != null
    }

    fun hasSunset(): Boolean {
        return sunset != null
    }

    fun hasTemp(): Boolean {
        return temp != null
    }

    fun hasUvi(): Boolean {
        return uvi != null
    }

    fun hasVisibility(): Boolean {
        return visibility != null
    }

    fun hasWeatherList(): Boolean {
        return weatherList != null
    }

    fun hasWindDegree(): Boolean {
        return windDegree != null
    }

    fun hasWindGust(): Boolean {
        return windGust != null
    }

    fun hasWindSpeed(): Boolean {
        return windSpeed != null
    }

    fun getDateTime(): Date? {
        return if (dt != null) {
            // dt counts seconds since the epoch. Multiplying by 1000L widens to Long before the
            // product, so large Int values don't overflow; dt = 60 gives Date(60000), 60 seconds
            // after the epoch.
            Date(dt * 1000L)
        } else {
            null
        }
    }
}
