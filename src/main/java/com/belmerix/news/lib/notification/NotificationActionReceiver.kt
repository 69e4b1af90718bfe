package com.belmerix.news.lib.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.logEvent

/**
 * Target of a news notification's delete intent: counts the dismissal, as NotificationService
 * counts each post ("enticement_posted").
 */
class NotificationActionReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_DISMISS = "com.belmerix.news.lib.action.DISMISS"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored.
        if (intent.action == ACTION_DISMISS) {
            context.logEvent("enticement_dismissed")
        }
    }
}
