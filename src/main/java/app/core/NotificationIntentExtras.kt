package app.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * Pairs the JSON array and JSON object taken from a notification intent; either may be null.
 */
data class OSNotificationIntentExtras(
    val dataArray: JSONArray?,
    val jsonData: JSONObject?
)
