package com.belmerix.news.lib.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.belmerix.launcher3.settings.Settings as PreferenceStore

/**
 * Entry point for the news notifications: which kinds the user allows, and clearing
 * the locally posted ones.
 */
class NewsNotificationManager private constructor() {

    companion object {
        private val INSTANCE = NewsNotificationManager()

        fun getInstance(): NewsNotificationManager = INSTANCE
    }

    /** A notification kind is allowed unless its preference was switched off. */
    fun isEnabled(context: Context, key: String): Boolean =
        PreferenceStore.getInstance(context).getBoolean(key, true)

    /** Clears the local notifications, which NotificationService posts under ids 100..110. */
    fun cancel(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        for (id in 100..110) {
            manager.cancel(id)
        }
    }

    /** Debug builds: posts one news notification now, through the same worker as the scheduled ones. */
    fun postDebugNotification(context: Context) {
        NotificationService.enqueuePost(context)
    }
}
