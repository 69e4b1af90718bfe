/*
 * Holds one weather alert that Gson reads from or writes to JSON, with timing, severity, text and
 * area fields and a nested zone reference type. Each JSON key matches its property name, and both
 * types implement Serializable with fixed version IDs.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only id is required: the timestamps default to 0, the text fields to null, and multiPolygon and
 * affectedZoneIDs to empty lists. multiPolygon nests one level deeper than polygon.
 */
data class WeatherAlert(
    @Expose
    @SerializedName("id")
    var id: String,
    @Expose
    @SerializedName("dateSent")
    var dateSent: Long = 0,
    @Expose
    @SerializedName("dateEffective")
    var dateEffective: Long = 0,
    @Expose
    @SerializedName("dateOnset")
    var dateOnset: Long = 0,
    @Expose
    @SerializedName("dateExpires")
    var dateExpires: Long = 0,
    @Expose
    @SerializedName("areaDescription")
    var areaDescription: String? = null,
    @Expose
    @SerializedName("severity")
    var severity: String? = null,
    @Expose
    @SerializedName("certainty")
    var certainty: String? = null,
    @Expose
    @SerializedName("urgency")
    var urgency: String? = null,
    @Expose
    @SerializedName("senderName")
    var senderName: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("instruction")
    var instruction: String? = null,
    @Expose
    @SerializedName("response")
    var response: String? = null,
    @Expose
    @SerializedName("event")
    var event: String? = null,
    @Expose
    @SerializedName("headline")
    var headline: String? = null,
    @Expose
    @SerializedName("nwsHeadline")
    var nwsHeadline: List<String?>? = null,
    @Expose
    @SerializedName("polygon")
    var polygon: List<List<Double>>? = null,
    @Expose
    @SerializedName("multiPolygon")
    var multiPolygon: List<List<List<Double>>> = ArrayList(),
    @Expose
    @SerializedName("affectedZoneIDs")
    var affectedZoneIDs: MutableList<AffectedZoneID> = mutableListOf()
) : Serializable {

    // This Int overload sits beside the property's own Long setter, and the two have different JVM
    // signatures, so they do not clash. The value widens without loss, so 42 stores 42L and a
    // negative value keeps its sign.
    fun setDateExpires(dateExpires: Int) {
        this.dateExpires = dateExpires.toLong()
    }

    companion object {
        /**
         * Pins the serialization version, so changing it stops earlier serialized alerts from
         * being read back.
         */
        private const val serialVersionUID: Long = -57L
    }

    data class AffectedZoneID(
        @Expose
        @SerializedName("type")
        var type: String,
        @Expose
        @SerializedName("id")
        var id: String
    ) : Serializable {

        companion object {
            private const val serialVersionUID: Long = -30L
        }
    }
}
