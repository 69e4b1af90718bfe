/*
 * Handles each OneSignal push by logging an analytics event, presenting it through the app's own
 * presenter, and returning a customized copy to OneSignal. remoteNotificationReceived first calls
 * logPushNotificationReceive, then starts a background coroutine that turns the notification into
 * a NewsNotification for NewsNotificationPresenter. It then passes the result of
 * customizePushNotification to complete(). customizePushNotification registers a high-importance
 * channel named in the payload and installs a builder extender that hands the build to
 * NotificationChannels.decorateNotification. Both helpers run their work inside runCatching, so
 * failures there are logged rather than thrown.
 */
package com.belmerix.news.lib.push

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.belmerix.news.lib.data.user.model.toNewsNotification
import app.core.NewsNotificationPresenter
import app.core.NotificationChannels
import app.core.logEvent
import app.core.logException
import app.core.valueOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@Keep
class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {

    private fun customizePushNotification(
        context: Context,
        notification: OSNotification
    ): OSMutableNotification {
        // If any step below throws, the error is logged and the result of
        // notification.mutableCopy() is returned instead. getOrDefault's argument is evaluated
        // eagerly, so mutableCopy() is called a second time even on success.
        return runCatching {
            val notificationMutable = notification.mutableCopy()
            // The channel is created and the builder customized only when getAdditionalData() is
            // non-null. Otherwise the result of mutableCopy() is returned unchanged.
            notification.additionalData?.let { additionalData ->
                val channelId = additionalData.optString("channel_id", "headline-news")
                val channelName = additionalData.optString("channel_name", "Headline News")

                val notificationManager = NotificationManagerCompat.from(context)
                // Runs on every push that has additional data; re-creating an existing channel id
                // does not reset the importance a user has changed for that channel.
                notificationManager.createNotificationChannel(
                    NotificationChannels.createChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )

                // The extender runs when OneSignal builds the Android notification, and its lambda
                // captures notificationMutable so decorateNotification gets both the copy and its
                // Android notification id.
                notificationMutable.setExtender { notificationBuilder ->
                    NotificationChannels.decorateNotification(
                        notificationBuilder,
                        context,
                        notificationMutable.androidNotificationId,
                        channelId,
                        channelName,
                        notificationMutable
                    )
                }
            }

            notificationMutable
        }.onFailure {
            Timber.e("customizePushNotification: error customizing notification, ${it.message}")
        }.getOrDefault(notification.mutableCopy())
    }

    /**
     * Sends a single push_notification_receive event whose optional values pass through
     * valueOrNull; any exception in the block is wrapped in IllegalStateException and reported as
     * push_notification_error instead of propagating to the caller.
     */
    private fun logPushNotificationReceive(
        context: Context,
        notification: OSNotification
    ) {
        runCatching {
            // For a launch URL ending in ?id=42 this gives "42"; getQueryParameter returns null
            // when the parameter is absent.
            val id = Uri.parse(notification.launchURL).getQueryParameter("id")
            val channelId = notification.additionalData?.optString("channel_id")
            val channelName = notification.additionalData?.optString("channel_name")
            context.logEvent(
                "push_notification_receive", mapOf(
                    "id" to id.valueOrNull,
                    "priority" to notification.priority.toString(),
                    "group_key" to notification.groupKey.valueOrNull,
                    "collapse_id" to notification.collapseId.valueOrNull,
                    "template_id" to notification.templateId.valueOrNull,
                    "template_name" to notification.templateName.valueOrNull,
                    "from_project" to notification.fromProjectNumber.valueOrNull,
                    "notification_id" to notification.notificationId.valueOrNull,
                    "and_notification_id" to notification.androidNotificationId.toString(),
                    "channel_id" to channelId.valueOrNull,
                    "channel_name" to channelName.valueOrNull
                )
            )
        }.onFailure {
            context.logException("push_notification_error", IllegalStateException(it))
        }
    }

    override fun remoteNotificationReceived(
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent
    ) {
        Timber.d("remoteNotificationReceived:")
        val notification = notificationReceivedEvent.notification

        // The receive event is logged before the coroutine is started and before complete() is
        // called.
        logPushNotificationReceive(context, notification)

        // This scope is tied to no lifecycle, and present() runs concurrently with the complete()
        // call below with no ordering between them. A null from toNewsNotification skips
        // presenting.
        CoroutineScope(Dispatchers.Default).launch {
            notification.toNewsNotification(notification.androidNotificationId, "os_push")?.let { newsNotification ->
                NewsNotificationPresenter.present(
                    context,
                    newsNotification
                )
            }
        }

        // complete() receives the decorated copy, or a plain mutable copy when customization
        // threw, so OneSignal gets a result even if channel setup fails.
        notificationReceivedEvent.complete(
            customizePushNotification(
                context,
                notification
            )
        )
    }

}
