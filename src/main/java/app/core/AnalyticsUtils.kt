/*
 * Extension functions on Context that send analytics events and user properties through a shared
 * FirebaseRequests instance and report exceptions to Crashlytics. logEvent catches every
 * Throwable, so analytics failures never reach its callers, and logClick and logException both
 * route through it. trackConversionOnce stores a boolean flag in SharedPreferences for each event
 * name, so each conversion is logged at most once while its flag stays stored. Its first call also
 * replays names from a legacy preferences file.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.utilities.reporting.FirebaseRequests

val Context.firebaseRequests: FirebaseRequests
    get() =
        FirebaseRequests.getInstance(this)

fun Context.logEvent(eventName: String, params: Map<String, String>? = null) {
    try {
        val eventLogger =
            firebaseRequests

        // Null and empty maps both take the plain logEvent path, so an empty attribute map is
        // never sent.
        if (!params.isNullOrEmpty()) {
            eventLogger.logEventWithAttributes(eventName, params)
        } else {
            eventLogger.logEvent(eventName)
        }
    } catch (e: Throwable) {
        /* no-op */
    }
}

/**
 * Click events are named by what was clicked, e.g. "toolbar_home_clicked".
 */
fun Context.logClick(eventName: String) = logEvent(eventName)

/**
 * Unlike logEvent, this does not catch exceptions; a failure in firebaseRequests reaches the
 * caller.
 */
fun Context.setUserProperty(propertyName: String, propertyValue: String) {
    firebaseRequests.setUserProperty(propertyName, propertyValue)
}

/**
 * Removes the user property from analytics; later events are reported without it.
 */
fun Context.clearUserProperty(propertyName: String) {
    FirebaseAnalytics.getInstance(this).setUserProperty(propertyName, null)
}

fun Context.setPropertyIfAbsent(propertyName: String, propertyValue: String) {
    val loggedValue =
        firebaseRequests.getUserProperty(propertyName)

    // Writes only when getUserProperty returns null, so an existing value is never overwritten.
    if (loggedValue == null)
        setUserProperty(propertyName, propertyValue)
}

fun Context.trackConversionOnce(sharedPreferences: SharedPreferences, eventName: String) {
    val key = "migrated_conversions"
    // The "migrated_conversions" flag gates the one-time legacy migration. It is set before
    // migrating because apply() updates the in-memory preferences at once, so the nested
    // trackConversionOnce calls made by the migration skip this block instead of recursing again.
    val alreadyTracked = sharedPreferences.getBoolean(key, false)

    if (!alreadyTracked) {
        sharedPreferences.edit().putBoolean(key, true).apply()
        migrateLegacyConversions(sharedPreferences)
    }

    // Each event name doubles as its own boolean key. For example, "signup" is logged on the first
    // call and skipped on every later call. The flag is written before logging, so a log that
    // fails inside logEvent still counts as tracked.
    if (!sharedPreferences.getBoolean(eventName, false)) {
        sharedPreferences.edit().putBoolean(eventName, true).apply()
        logEvent(eventName)
    }
}

private fun Context.migrateLegacyConversions(sharedPreferences: SharedPreferences) {
    val legacyPreferences = getSharedPreferences("conversions.xml", Context.MODE_PRIVATE)
    // Every key in the legacy file is treated as a conversion name and replayed through
    // trackConversionOnce, and its value is ignored. The file is then cleared, so a later
    // migration finds nothing to replay.
    val hasLegacyData = legacyPreferences.all.isNotEmpty()
    if (hasLegacyData) {
        legacyPreferences.all.forEach { (key: String, _: Any?) ->
            trackConversionOnce(sharedPreferences, key)
        }
        legacyPreferences.edit().clear().apply()
    }
}

/**
 * Uses the runtime class, so a subclass reports its own simple name.
 */
fun Activity.activityName() =
    javaClass.simpleName

/**
 * Records the exception in Crashlytics, then logs an analytics event with the message and the top
 * stack frame's class and method. A null name falls back to "exception".
 */
fun Context.logException(name: String? = "exception", e: Exception) {
    try {
        FirebaseCrashlytics.getInstance().recordException(e)

        val attributes = hashMapOf<String, String>()
        attributes["message"] = e.message ?: "none"

        // An empty stack trace leaves only the message attribute.
        if (e.stackTrace.isNotEmpty()) {
            attributes["class_name"] = e.stackTrace[0]?.className ?: "none"
            attributes["method_name"] = e.stackTrace[0]?.methodName ?: "none"
        }

        logEvent(name ?: "exception", attributes)
    } catch (e: Throwable) {
        /* no-op */
    }
}
