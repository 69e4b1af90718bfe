/*
 * Logs an appwidget_added event when an app widget is added. createPendingIntent builds a
 * broadcast back to this receiver carrying the widget provider's flattened component name.
 * onReceive reads that name together with the appWidgetId extra and reports the widget id and
 * provider class name.
 */
package com.belmerix.news.lib.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import app.core.logEvent

class AppWidgetPinnedReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Request code 0 with FLAG_UPDATE_CURRENT means every call maps to the same PendingIntent,
         * whose component_name extra is replaced by the latest one.
         */
        fun createPendingIntent(context: Context, cn: ComponentName): PendingIntent {
            return Intent(context, AppWidgetPinnedReceiver::class.java)
                .putExtra("component_name", cn.flattenToString())
                .let { intent ->
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        // FLAG_IMMUTABLE is only available from API 23
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
                }
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        // The runCatching result is discarded, so any failure while logging is dropped silently.
        runCatching {
            // Broadcasts without component_name are ignored; a missing appWidgetId is logged as 0
            // and an unparsable name as class_name none.
            intent.getStringExtra("component_name")?.let { name ->
                val id = intent.getIntExtra("appWidgetId", 0)
                val className = ComponentName.unflattenFromString(name)?.className ?: "none"
                context.logEvent("appwidget_added", mapOf("id" to id.toString(), "class_name" to className))
            }
        }
    }
}
