/*
 * Pairs a OneSignal log level with its message as a value object, with equality and hashing over
 * both.
 */
package app.core

import com.onesignal.OneSignal

class OneSignalLogEvent(
    private val level: OneSignal.LOG_LEVEL,
    private val entry: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneSignalLogEvent) return false
        return level == other.level && entry == other.entry
    }

    override fun hashCode(): Int {
        // Enum hash codes are identity based, so this hash can change between runs and must not be
        // persisted.
        var result = level.hashCode()
        result = 31 * result + entry.hashCode()
        return result
    }

    override fun toString(): String {
        return "OneSignalLogEvent(level=$level, entry=$entry)"
    }
}
