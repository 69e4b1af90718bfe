/*
 * Holds one custom metrics event and turns it into a JSONObject with short keys. equals and
 * hashCode use only the name, value and extra attributes, so the timestamp added in toJson never
 * affects equality.
 */
package app.core

import org.json.JSONObject

class ApsMetricsCustomEventInfo(
    private val eventName: String,
    private val eventValue: String?,
    private val extraAttrs: JSONObject?
) {
    fun toJson(): JSONObject {
        val attributes = JSONObject()
        attributes.put("n", eventName)
        // The time is read on each call, so two toJson calls on one instance can give different t
        // values.
        attributes.put("t", System.currentTimeMillis())
        // The vl and ext keys are left out entirely when their values are null.
        eventValue?.apply { attributes.put("vl", this) }
        extraAttrs?.apply { attributes.put("ext", this) }

        return attributes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsCustomEventInfo) return false

        if (eventName != other.eventName) return false
        if (eventValue != other.eventValue) return false
        if (extraAttrs != other.extraAttrs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + (eventValue?.hashCode() ?: 0)
        result = 31 * result + (extraAttrs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApsMetricsCustomEventInfo(name=${eventName}, value=${eventValue}, extraAttrs=${extraAttrs})"
    }
}
