package app.core

import android.app.PendingIntent
import android.os.Build

object BroadcastFlags {
    /**
     * UPDATE_CURRENT, and IMMUTABLE where the platform has it (API 23+).
     */
    fun pendingIntentFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
