/*
 * Logs a dismiss analytics event for a mobile-web push notification. createPendingIntent wraps the
 * message in a DELETE broadcast aimed at this receiver. onReceive then logs it with the same id
 * and key shape as the click path.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belmerix.launcher3.ext.AnalyticsEvents

class MobileWebNotificationActionReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_DELETE = "com.belmerix.spoco.fcm.action.DELETE"

        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            message: MobileWebPushMessage
        ): PendingIntent {
            // Same request-code rule as the click intent: FLAG_UPDATE_CURRENT replaces the extras
            // of any pending broadcast sharing this requestCode.
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(context, MobileWebNotificationActionReceiver::class.java).let {
                    it.action = ACTION_DELETE
                    it.putExtra("message", message)
                    it
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without the DELETE action or without a message parcel are ignored.
        if (intent.action == ACTION_DELETE) {
            val pushMessage = intent.getParcelableExtra<MobileWebPushMessage>("message")
            pushMessage?.let {
                AnalyticsEvents.logEvent(
                    context,
                    "push_notification_dismiss",
                    mapOf("id" to (it.articleId?.toString() ?: it.articleUrl), "key" to "mobile_web")
                )
            }
        }
    }
}
