package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class representing Temperature POJO
 */
data class Temp(
        @SerializedName("day")
        val tempDay: Double? = null,

        @SerializedName("min")
        val tempMin: Double? = null,

        @SerializedName("max")
        val tempMax: Double? = null,

        @SerializedName("night")
        val tempNight: Double? = null,

        @SerializedName("eve")
        val tempEvening: Double? = null,

        @SerializedName("morn")
        val tempMorning: Double? = null
) : Serializable {
    //<editor-fold desc="Options checking" defaultstate="collapsed">
    fun hasTempDay(): Boolean = tempDay != null
    /**
     * Each check is false both when its key is missing and when it is an explicit JSON null.
     */
    fun hasTempEvening(): Boolean = tempEvening != null
    fun hasTempMax(): Boolean = tempMax != null
    fun hasTempMin(): Boolean = tempMin != null
    fun hasTempMorning(): Boolean = tempMorning != null
    fun hasTempNight(): Boolean = tempNight != null
    //</editor-fold>

    companion object Static {
        /**
         * Java serialization checks this version number, so changing it makes Temp objects
         * serialized earlier fail to deserialize.
         */
        private const val serialVersionUID = -38L

        //<editor-fold desc="JSON conversions" defaultstate="collapsed">
        /**
         * Creates an instance from JSON string.
         *
         * @param json JSON string
         * @return object
         */
        @JvmStatic
        fun fromJson(json: String): Temp {
            val gson = GsonBuilder().create()
            // Keys map through SerializedName, so {"min":-2.5,"max":4.0} gives tempMin -2.5,
            // tempMax 4.0 and leaves the other four null.
            return gson.fromJson(json, Temp::class.java)
        }

        /**
         * Generates JSON string from an instance.
         *
         * @param pojo object
         * @return JSON string
         */
        @JvmStatic
        fun toJson(pojo: Temp): String {
            val gson = GsonBuilder().create()
            // Null fields are left out, so that example serializes back to only "min" and "max".
            return gson.toJson(pojo)
        }

        /**
         * Gets pretty-printed JSON string from an instance.
         *
         * @param pojo object
         * @return JSON string
         */
        @JvmStatic
        fun toJsonPretty(pojo: Temp): String {
            // Only the whitespace differs from toJson; the same keys are written.
            val gson = GsonBuilder().setPrettyPrinting().create()
            return gson.toJson(pojo)
        }
        //</editor-fold>
    }

}
