package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Class representing Snow POJO
 */
data class Snow(
        @SerializedName("1h")
        val snowVol1h: Double? = null,

        @SerializedName("3h")
        val snowVol3h: Double? = null
) : Serializable {
    //<editor-fold desc="Option checking" defaultstate="collapsed">
    fun hasSnowVol1h(): Boolean = snowVol1h != null
    /**
     * False both when the "3h" key is missing and when it is an explicit JSON null.
     */
    fun hasSnowVol3h(): Boolean = snowVol3h != null
    //</editor-fold>

    companion object Static {
        /**
         * Java serialization checks this version number, so changing it makes Snow objects
         * serialized earlier fail to deserialize.
         */
        private const val serialVersionUID = -80L

        //<editor-fold desc="JSON conversions" defaultstate="collapsed">
        /**
         * Create an instance from JSON string.
         *
         * @param json JSON string
         * @return object
         */
        @JvmStatic
        fun fromJson(json: String): Snow {
            val gson = GsonBuilder().create()
            // Only the "1h" and "3h" keys are read; any key that is absent leaves its field null.
            return gson.fromJson(json, Snow::class.java)
        }

        /**
         * Generate JSON string from an instance.
         *
         * @param pojo object
         * @return JSON string
         */
        @JvmStatic
        fun toJson(pojo: Snow): String {
            val gson = GsonBuilder().create()
            // By default Gson leaves out null fields, so an unset volume produces no key at all
            // rather than "null".
            return gson.toJson(pojo)
        }

        /**
         * Generate pretty-printed JSON string from an instance.
         *
         * @param pojo object
         * @return JSON string
         */
        @JvmStatic
        fun toJsonPretty(pojo: Snow): String {
            val gson = GsonBuilder().setPrettyPrinting().create()
            return gson.toJson(pojo)
        }
        //</editor-fold>
    }

}
