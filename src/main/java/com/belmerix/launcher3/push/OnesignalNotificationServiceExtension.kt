/*
 * Reports OneSignal notification activity as analytics events. The SDK calls
 * remoteNotificationReceived for each remote notification that arrives. It logs a
 * "push_notification_receive" event and completes the event with the notification unchanged. @Keep
 * stops code shrinking from removing or renaming the class. The companion logEvent is shared with
 * OneSignalInitWorker, which calls it for clicks.
 */
package com.belmerix.launcher3.push

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import app.core.logEvent
import app.core.logException
import timber.log.Timber

@Keep
class OnesignalNotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    companion object {
        /**
         * Builds one parameter map per notification, with "not_set" in place of null strings. If
         * logging throws, the error is reported as "push_notification_error" wrapped in an
         * IllegalStateException and never reaches the caller.
         */
        fun logEvent(context: Context, notification: OSNotification, eventName: String) {
            context.runCatching {
                logEvent(
                    eventName,
                    buildMap {
                        put(
                            "id", (try {
                                // "id" comes from the launch URL's query string, so a URL ending
                                // in "?id=42" gives "42". A null URL or one whose query can't be
                                // read, such as an opaque URI, falls to null and then "not_set".
                                Uri.parse(notification.launchURL)?.getQueryParameter("id")
                            } catch (e: Exception) {
                                null
                            }).orNotSet()
                        )
                        put(
                            "launch_url", notification.launchURL.orNotSet()
                        )
                        // The priority and the Android notification id are numbers, so they are
                        // stringified directly rather than passed through orNotSet.
                        put(
                            "priority", notification.priority.toString()
                        )
                        put("group_key", notification.groupKey.orNotSet())
                        put("collapse_id", notification.collapseId.orNotSet())
                        put("template_id", notification.templateId.orNotSet())
                        put("template_name", notification.templateName.orNotSet())
                        put("from_project", notification.fromProjectNumber.orNotSet())
                        put("notification_id", notification.notificationId.orNotSet())
                        put("and_notification_id", notification.androidNotificationId.toString())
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

        private fun String?.orNotSet(): String =
            this ?: "not_set"
    }

    /**
     * Passing the same notification to complete lets it show as sent. Logging happens first, so a
     * receive event is recorded before display.
     */
    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent) {
        Timber.d("remoteNotificationReceived:")
        val notification = notificationReceivedEvent.notification
        logEvent(context, notification!!, "push_notification_receive")
        // logEvent catches its own errors, so this line is reached whenever getNotification()
        // returned non-null.
        notificationReceivedEvent.complete(notification)
    }
}
