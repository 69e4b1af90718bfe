/*
 * Extension helpers callable on any object. The three log functions make the same Logger2 call
 * with a tag from the receiver's runtime class, while both sendEvent functions forward to
 * ApsEventLogger without using the receiver.
 */
package app.core

import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType

inline fun Any.logInfo(message: String)
{
    Logger2.log(getLogTag(), message)
}

inline fun Any.logWarning(message: String)
{
    Logger2.log(getLogTag(), message)
}

/**
 * The tag is the simple name of the receiver's runtime class, not the declared type.
 */
inline fun Any.getLogTag(): String = this::class.java.simpleName

inline fun Any.logError(message: String)
{
    Logger2.log(getLogTag(), message)
}

inline fun Any.sendEvent(severity: APSEventSeverity?, type: APSEventType?, message: String?)
{
    ApsEventLogger.logEvent(severity, type, message)
}

inline fun Any.sendEventWithError(severity: APSEventSeverity?, type: APSEventType?, message: String?, e: Exception?)
{
    ApsEventLogger.logEventWithException(severity, type, message, e)
}
