/*
 * Logs when the user dismisses a mobile web push notification. The companion builds the delete
 * broadcast carrying the parcelled message. onReceive checks the action and logs the article id,
 * or "null", and the last URL segment. Nothing else happens on dismissal.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.core.logEvent

internal class MobileWebPushActionReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Creates the pending intent broadcast upon notification deletion.
         */
        fun createPendingIntent(context: Context, requestCode: Int, message: MobileWebPushMessage): PendingIntent =
            PendingIntent.getBroadcast(
                context, requestCode,
                Intent(context, MobileWebPushActionReceiver::class.java)
                    .setAction("com.belmerix.spoco.fcm.action.DELETE")
                    .putExtra("message", message),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Broadcasts with any other action, or without a readable message extra, are ignored
        // without logging.
        if(intent.action == "com.belmerix.spoco.fcm.action.DELETE") {

             intent.getParcelableExtra<MobileWebPushMessage>("message")
                ?.let {

                    context.logEvent("mw_push_notification_dismiss", mapOf(
                        "id" to it.articleId.toString(),
                        "url" to it.articleUrl.substringAfterLast('/')
                    ))
                }
        }
    }
}
