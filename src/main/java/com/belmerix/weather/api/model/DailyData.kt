/*
 * Holds one day's weather values read from JSON by Gson, with every field nullable and defaulting
 * to null so keys missing from the JSON stay null. The has-methods report which values are
 * present, dateTime turns the dt seconds into a Date, and the companion converts instances to and
 * from JSON strings.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.FeelsLike
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.Weather
import java.io.Serializable
import java.util.Date

/**
 * Daily Weather Data
 */
data class DailyData(
    // Number
    @SerializedName("dt")
    val dt: Int? = null,

    // Number
    @SerializedName("sunrise")
    val sunrise: Long? = null,

    // Number
    @SerializedName("sunset")
    val sunset: Long? = null,

    @SerializedName("moonrise")
    val moonrise: Long? = null,

    @SerializedName("moonset")
    val moonset: Long? = null,

    @SerializedName("moon_phase")
    val moonPhase: Double? = null,

    @SerializedName("temp")
    val tempData: Temp? = null,

    @SerializedName("feels_like")
    val feelsLikeData: FeelsLike? = null,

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

    @SerializedName("pop")
    val precipitationProbability: Double? = null,

    @SerializedName("rain")
    val rain: Double? = null,

    @SerializedName("snow")
    val snow: Double? = null,

    @SerializedName("weather")
    val weatherList: List<Weather>? = null
): Serializable {
    /**
     * Recomputed on each access: dt is taken as seconds and multiplied by 1000L in Long arithmetic
     * so large values cannot overflow Int, e.g. 1700000000 becomes 1700000000000 ms; a null dt
     * gives null.
     */
    val dateTime
        get() = dt?.let {Date(it * 1000L) }

    /**
     * Each has-method is true exactly when its value is not null.
     */
    fun hasDt() = dt != null

    fun hasSunrise() = sunrise != null

    fun hasSunset() = sunset != null

    fun hasMoonrise() = moonrise != null

    fun hasMoonset() = moonset != null

    fun hasMoonPhase() = moonPhase != null

    fun hasTempData() = tempData != null

    fun hasFeelsLikeData() = feelsLikeData != null

    fun hasPressure() = pressure != null

    fun hasHumidity() = humidity != null

    fun hasDewPoint() = dewPoint != null

    /**
     * Matches hasDt, since dateTime is null only when dt is null.
     */
    fun hasDateTime() = dateTime != null

    fun hasUvi() = uvi != null

    fun hasClouds() = clouds != null

    fun hasVisibility() = visibility != null

    fun hasWindSpeed() = windSpeed != null

    fun hasWindDegree() = windDegree != null

    fun hasWindGust() = windGust != null

    fun hasPrecipitationProbability() = precipitationProbability != null

    fun hasRain() = rain != null

    fun hasSnow() = snow != null

    fun hasWeatherList() = weatherList != null

    companion object Static {
        @JvmStatic
        fun fromJson(json: String): DailyData {
            // Builds a new Gson on each call; JSON keys that match no SerializedName are ignored,
            // and malformed JSON makes Gson throw.
            return GsonBuilder().create().fromJson(json, DailyData::class.java)
        }

        @JvmStatic
        fun toJson(pojo: DailyData): String {
            // Gson's default settings leave out null fields, so absent values do not appear in the
            // output.
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: DailyData): String {
            // Same output as toJson, but indented across several lines.
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }

        /* ID for Java.io Serializable interface */
        private const val serialVersionUID = -10712L
    }
}
