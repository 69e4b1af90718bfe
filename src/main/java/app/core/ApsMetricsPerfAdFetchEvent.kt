/*
 * Adds an optional URL to a performance metrics event: toJson writes it under "u" only when it is
 * set, while equality, hashing and toString look at result alone, so two events that differ only
 * in url compare equal.
 */
package app.core

import com.amazon.aps.shared.metrics.model.ApsMetricsResult

import org.json.JSONException
import org.json.JSONObject

class ApsMetricsPerfAdFetchEvent(
    override var result: ApsMetricsResult? = null
) : PerfMetricsEvent(result) {

    var url: String? = null

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()
        url?.let { json.put("u", it) }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsPerfAdFetchEvent) return false
        return result == other.result
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApsMetricsPerfAdFetchEvent(result=$result)"
    }
}
