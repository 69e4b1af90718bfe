/*
 * Holds a forecast response as nullable fields that Gson fills through the SerializedName keys, so
 * any key missing from the JSON stays null and the has-methods report that with a null check. The
 * companion object converts between JSON text and this class. It builds a new Gson for each call,
 * and the pretty variant differs only in adding indentation to the output.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Forecast response with current, minutely, hourly and daily data and alerts.
 */
data class OneCallForecast(
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("timezone_offset")
    val timezoneOffset: Int? = null,
    @SerializedName("current")
    val currentData: DataPoint? = null,
    @SerializedName("minutely")
    val minutelyList: List<MinutelyData>? = null,
    @SerializedName("hourly")
    val hourlyList: List<DataPoint>? = null,
    @SerializedName("daily")
    val dailyList: List<DailyData>? = null,
    @SerializedName("alerts")
    val alertsList: List<Alert>? = null
) : Serializable {
    /**
     * Each has-method checks only for null, so an empty list, a zero coordinate or an empty
     * timezone string still counts as present.
     */
    fun hasLat(): Boolean = lat != null

    fun hasLon(): Boolean = lon != null

    fun hasTimezone(): Boolean = timezone != null

    fun hasTimezoneOffset(): Boolean = timezoneOffset != null

    fun hasCurrentData(): Boolean = currentData != null

    fun hasMinutelyData(): Boolean = minutelyList != null

    fun hasHourlyData(): Boolean = hourlyList != null

    fun hasDailyData(): Boolean = dailyList != null

    fun hasAlertData(): Boolean = alertsList != null

    companion object Static {
        /**
         * Fixed Java serialization version id: changing it makes instances serialized with the old
         * value fail to deserialize.
         */
        private const val serialVersionUID = -10712L

        /**
         * @param json string as JSON data
         * @return OneCallForecast
         */
        @JvmStatic
        fun fromJson(json: String): OneCallForecast =
            GsonBuilder().create().fromJson(json, OneCallForecast::class.java)

        /**
         * @param pojo OneCallForecast
         * @return String
         */
        @JvmStatic
        fun toJson(pojo: OneCallForecast): String =
            GsonBuilder().create().toJson(pojo)

        /**
         * @param pojo OneCallForecast
         * @return String
         */
        @JvmStatic
        fun toJsonPretty(pojo: OneCallForecast): String =
            GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    }
}
