/*
 * Converts a JSON date string to a Date, reading it as 24-hour "yyyy-MM-dd HH:mm" in UTC.
 */
package com.belmerix.topic.widget

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import timber.log.Timber
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Date {
        Timber.d("deserialize: $json")
        // For example, "2022-02-10 14:30" becomes 14:30 UTC on that day. An element that is not a
        // string, or text that parse rejects, throws.
        return json?.asString?.let { str ->
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(str)
        } ?: error("invalid date string")
    }
}
