package com.belmerix.launcher3.push

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.onesignal.COm3
import com.onesignal.OneSignal
import com.onesignal.cOm4
import app.core.logEvent
import app.core.logException
import timber.log.Timber

@Keep
class OnesignalNotificationServiceExtension : OneSignal.prN {
    companion object {
        fun logEvent(context: Context, notification: COm3, eventName: String) {
            // Logging errors are caught and reported as push_notification_error, so analytics
            // failures never break notification handling.
            context.runCatching {
                logEvent(
                    eventName,
                    buildMap {
                        put(
                            "id", (try {
                                Uri.parse(notification.j())?.getQueryParameter("id")
                            } catch (e: Exception) {
                                null
                            }).orNotSet()
                        )
                        put(
                            "launch_url", notification.j().orNotSet()
                        )
                        put(
                            "priority", notification.m().toString()
                        )
                        put("group_key", notification.i().orNotSet())
                        put("collapse_id", notification.g().orNotSet())
                        put("template_id", notification.o().orNotSet())
                        put("template_name", notification.p().orNotSet())
                        put("from_project", notification.h().orNotSet())
                        put("notification_id", notification.l().orNotSet())
                        put("and_notification_id", notification.e().toString())
                    }
                )
            }
                .onFailure {
                    context.logException(
                        "push_notification_error",
                        IllegalStateException(it)
                    )
                }
        }

        /**
         * Null becomes "not_set", so every event carries the same keys. An empty string stays
         * empty.
         */
        private fun String?.orNotSet(): String =
            this ?: "not_set"
    }

    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: cOm4) {
        Timber.d("remoteNotificationReceived:")
        val notification = notificationReceivedEvent.c()
        logEvent(context, notification!!, "push_notification_receive")
        // logEvent catches its own errors, so this line is reached whenever c() returned non-null.
        notificationReceivedEvent.b(notification)
    }
}
