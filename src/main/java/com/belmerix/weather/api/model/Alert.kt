package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * POJO class representing a weather alert.
 *
 */
data class Alert(
    /**
     * Return the name of the alert source.
     *
     * @return the name of the alert source
     * @see .hasSenderName
     */
    @SerializedName("sender_name")
    val senderName: String? = null,
    /**
     * Return the alert event name.
     *
     * @return the alert event name
     * @see .hasEvent
     */
    @SerializedName("event")
    val event: String? = null,
    /**
     * @return date and time of the start of the alert, Unix, UTC
     * @see .getStartTime
     * @see .hasStartTime
     */
    @SerializedName("start")
    val start: Long? = null,
    /**
     * Return date and time of the end of the alert, Unix, UTC.
     *
     * @return date and time of the end of the alert, Unix, UTC
     * @see .getEndTime
     * @see .hasEndTime
     */
    @SerializedName("end")
    val end: Long? = null,
    /**
     * Return description of the alert.
     *
     * @return description of the alert
     * @see .hasDescription
     */
    @SerializedName("description")
    val description: String? = null,
    /**
     * Return alert tags.
     *
     * @return alert tags
     * @see .hasTags
     */
    @SerializedName("tags")
    val tags: List<String>? = null
) : Serializable {

    /**
     *
     * @return the date and time of the start of the alert
     * @see .hasStartTime
     */
    val startTime: Date?
        get() = start?.let { Date(it * 1000) }

    /**
     *
     * @return the date and time of the end of the alert
     * @see .hasEndTime
     */
    val endTime: Date?
        get() = end?.let { Date(it * 1000) }

    /**
     * @return true if `description` is not null
     * @see .getDescription
     */
    fun hasDescription(): Boolean = description != null

    /**
     * @return true if `endTime` is not null
     * @see .getEndTime
     */
    fun hasEndTime(): Boolean = endTime != null

    /**
     * @return true if `event` is not null
     * @see .getEvent
     */
    fun hasEvent(): Boolean = event != null

    /**
     * @return true if `senderName` is not null
     * @see .getSenderName
     */
    fun hasSenderName(): Boolean = senderName != null

    /**
     * @return true if `startTime` is not null
     * @see .getStartTime
     */
    fun hasStartTime(): Boolean = startTime != null

    /**
     * @return true if `tags` is not null
     * @see .getTags
     */
    fun hasTags(): Boolean = tags != null

    /**
     * Gson writes only backing fields, so the JSON keeps start and end as Unix seconds, and
     * startTime and endTime are worked out again on each read. For example, start 90 becomes
     * Date(90000). Every property has a default, so keys missing from the JSON stay null and the
     * has methods return false for them. Empty or literal null input makes Gson return null, which
     * the non-null return type turns into a NullPointerException.
     */
    companion object Static {
        /**
         * Changing this value makes previously serialized alerts fail to read back with
         * InvalidClassException.
         */
        private const val serialVersionUID = -10712L

        /**
         * Deserialize a `Alert` from JSON string.
         *
         * @param json the JSON
         * @return a `Alert` from JSON string
         */
        @JvmStatic
        fun fromJson(json: String): Alert = GsonBuilder().create().fromJson(json, Alert::class.java)

        /**
         * Serialize a `Alert` to JSON string. This serialization
         * uses a compact configuration.
         *
         * @param pojo a `Alert` to serialize
         * @return a JSON string
         */
        @JvmStatic
        fun toJson(pojo: Alert): String = GsonBuilder().create().toJson(pojo)

        /**
         * Serialize a `Alert` to JSON string. This serialization
         * uses a pretty print configuration.
         *
         * @param pojo a `Alert` to serialize
         * @return a JSON string
         */
        @JvmStatic
        fun toJsonPretty(pojo: Alert): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    }
}
