/*
 * Gson models for a tropical-storm response: a success flag and a list of storms. Each storm has a
 * profile, a current position, past and forecast positions, and an error cone given as polygon
 * rings. Every class has defaults for all fields, so a missing key leaves its default: null for
 * most, an empty storm list for the top level, and 0.0 for the two mile-per-hour speeds. All types
 * are Serializable so a whole response can go through Java serialization.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tropical storms: each with its profile, current position, past track, forecast positions and
 * forecast error cone.
 */
data class HurricaneResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("response")
    val hurricanes: List<Hurricane> = emptyList(),
) : Serializable {

    /**
     * Every field may be null, so callers must check before reading a position, track or cone.
     */
    data class Hurricane(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("profile")
        val profile: Profile? = null,
        @SerializedName("currentPosition")
        val currentPosition: HurricaneData? = null,
        @SerializedName("track")
        val track: List<HurricaneData>? = null,
        @SerializedName("forecast")
        val forecast: List<HurricaneData>? = null,
        @SerializedName("errorCones")
        val errorCones: ErrorCone? = null,
    ) : Serializable {
        /**
         * True only when a profile exists and its flag is true; a missing profile or a null flag
         * counts as inactive.
         */
        val isActive: Boolean
            get() = profile?.isActive == true
    }

    /**
     * boundingBox holds southwest latitude, southwest longitude, northeast latitude and northeast
     * longitude.
     */
    data class Profile(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("year")
        val year: Int? = null,
        @SerializedName("isActive")
        val isActive: Boolean? = null,
        @SerializedName(value = "basinCurrent", alternate = ["basin"])
        val basinCurrent: String? = null,
        @SerializedName("boundingBox")
        val boundingBox: List<Double>? = null,
    ) : Serializable

    /**
     * A position of the storm; timestamp is in seconds.
     */
    data class HurricaneData(
        @SerializedName("loc")
        val loc: Location? = null,
        @SerializedName("details")
        val details: HurricaneDetails? = null,
        @SerializedName("timestamp")
        val timestamp: Long? = null,
    ) : Serializable

    /**
     * long is read from the "long" key or, if the JSON has "lon" instead, from that one; both stay
     * null when neither key is present.
     */
    data class Location(
        @SerializedName("lat")
        val lat: Double? = null,
        @SerializedName(value = "long", alternate = ["lon"])
        val long: Double? = null,
    ) : Serializable

    /**
     * windSpeedMPH is a primitive with a 0.0 default, so a missing speed reads as 0.0 rather than
     * null, unlike the pressures beside it.
     */
    data class HurricaneDetails(
        @SerializedName("stormName")
        val stormName: String? = null,
        @SerializedName("stormCat")
        val stormCat: String? = null,
        @SerializedName("windSpeedMPH")
        val windSpeedMPH: Double = 0.0,
        @SerializedName("pressureMB")
        val pressureMB: Double? = null,
        @SerializedName("pressureIN")
        val pressureIN: Double? = null,
        @SerializedName("movement")
        val movement: Movement? = null,
    ) : Serializable

    /**
     * speedMPH likewise defaults to 0.0 when the key is absent, while a missing direction stays
     * null.
     */
    data class Movement(
        @SerializedName("direction")
        val direction: String? = null,
        @SerializedName("speedMPH")
        val speedMPH: Double = 0.0,
    ) : Serializable

    /**
     * Polygon rings of [longitude, latitude] pairs.
     */
    data class ErrorCone(
        @SerializedName("coordinates")
        val coordinates: List<List<List<Double>>>? = null,
    ) : Serializable
}
