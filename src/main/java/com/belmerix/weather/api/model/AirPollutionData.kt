package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * POJO class for air pollution data.
 *
 */
data class AirPollutionData(
    @SerializedName("coord")
    val coord: Coord? = null,
    @SerializedName("list")
    val list: List<Reading>? = null
) : Serializable {

    /**
     * Air pollution coordinates.
     *
     */
    data class Coord(

        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double
    ) : Serializable

    /**
     * Air pollution reading.
     *
     */
    data class Reading(

        @SerializedName("main")
        val main: Main,
        @SerializedName("components")
        val components: Map<String, Double>,
        @SerializedName("dt")
        val dt: Long
    ) : Serializable

    /**
     * Air pollution main data.
     *
     */
    data class Main(

        @SerializedName("aqi")
        val aqi: Long
    ) : Serializable

    /**
     * Each call builds a fresh default Gson, so no settings are shared between calls. Coord,
     * Reading and Main have no no-argument constructor, so Gson fills them without running one,
     * and a key missing from the JSON leaves even a non-null property null.
     */
    companion object Static {
        /**
         * Changing this value makes previously serialized instances fail to read back with
         * InvalidClassException.
         */
        private const val serialVersionUID = -83L

        /**
         * Deserialize an `AirPollutionData` from JSON string.
         *
         * @param json the JSON
         * @return an `AirPollutionData` from JSON string
         */
        @JvmStatic
        fun fromJson(json: String): AirPollutionData =
            GsonBuilder().create().fromJson(json, AirPollutionData::class.java)

        /**
         * Serialize an `AirPollutionData` to JSON string.
         *
         * @param pojo an `AirPollutionData` to serialize
         * @return a JSON string
         */
        @JvmStatic
        fun toJson(pojo: AirPollutionData): String =
            GsonBuilder().create().toJson(pojo)

        /**
         * Serialize an `AirPollutionData` to JSON string. This serialization
         * uses a pretty print configuration.
         *
         * @param pojo an `AirPollutionData` to serialize
         * @return a JSON string
         */
        @JvmStatic
        fun toJsonPretty(pojo: AirPollutionData): String =
            GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    }
}
