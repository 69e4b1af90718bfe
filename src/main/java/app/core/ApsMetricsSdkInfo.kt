/*
 * Builds a JSON object with the version under "cv" and the value of ApsMetrics.a.c() under "av",
 * adding each key only when its value is non-null.
 */
package app.core

import com.amazon.aps.shared.ApsMetrics
import org.json.JSONObject

data class ApsMetricsSdkInfo(
    val version :String? = null
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        version?.let { json.put("cv", it) }
        ApsMetrics.a.c()?.let { json.put("av", it) }
        return json
    }
}
