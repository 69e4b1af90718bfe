package com.belmerix.launcher3.ext

import android.content.Context
import app.core.logEvent
import app.core.logException

/**
 * Static forms of the app.core analytics extensions, for callers that hold a context.
 */
object AnalyticsEvents {

    fun logEvent(context: Context, eventName: String, params: Map<String, String>? = null) =
        context.logEvent(eventName, params)

    fun logException(context: Context, throwable: Exception) =
        context.logException(e = throwable)

    fun logError(context: Context, throwable: Exception) =
        context.logException(e = throwable)
}

/** Logs an analytics event with its parameters. */
fun Context.logEventWithParams(eventName: String, params: Map<String, String>) = AnalyticsEvents.logEvent(this, eventName, params)

fun Context.logAnalyticsEvent(eventName: String, params: Map<String, String>) = AnalyticsEvents.logEvent(this, eventName, params)

/** Logs an event of the old reader's article notifications (posted, dismissed, acted on). */
fun trackEnticement(context: Context, eventName: String, params: Map<String, String>) =
    AnalyticsEvents.logEvent(context, eventName, params)
