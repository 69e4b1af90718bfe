package com.belmerix.news.lib.push

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.onesignal.COm3
import com.onesignal.OneSignal
import com.onesignal.cOm3
import com.onesignal.cOm4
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
class NotificationServiceExtension : OneSignal.prN {

    private fun customizePushNotification(
        context: Context,
        notification: COm3
    ): cOm3 {
        // If any step below throws, the error is logged and the result of notification.u() is
        // returned instead. getOrDefault's argument is evaluated eagerly, so u() is called a
        // second time even on success.
        return runCatching {
            val notificationMutable = notification.u()
            // The channel is created and the builder customized only when d() is non-null.
            // Otherwise the result of u() is returned unchanged.
            notification.d()?.let { additionalData ->
                val channelId = additionalData.optString("channel_id", "headline-news")
                val channelName = additionalData.optString("channel_name", "Headline News")

                // Creating a channel whose id already exists does not change its importance, so
                // IMPORTANCE_HIGH takes effect only the first time an id is seen.
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.createNotificationChannel(
                    NotificationChannels.createChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )

                notificationMutable.Y { notificationBuilder ->
                    NotificationChannels.decorateNotification(
                        notificationBuilder,
                        context,
                        notificationMutable.e(),
                        channelId,
                        channelName,
                        notificationMutable
                    )
                }
            }

            notificationMutable
        }.onFailure {
            Timber.e("customizePushNotification: error customizing notification, ${it.message}")
        }.getOrDefault(notification.u())
    }

    private fun logPushNotificationReceive(
        context: Context,
        notification: COm3
    ) {
        // A logging failure is reported and swallowed, so it never stops the notification from
        // being presented or customized.
        runCatching {
            val id = Uri.parse(notification.j()).getQueryParameter("id")
            val channelId = notification.d()?.optString("channel_id")
            val channelName = notification.d()?.optString("channel_name")
            context.logEvent(
                "push_notification_receive", mapOf(
                    "id" to id.valueOrNull,
                    "priority" to notification.m().toString(),
                    "group_key" to notification.i().valueOrNull,
                    "collapse_id" to notification.g().valueOrNull,
                    "template_id" to notification.o().valueOrNull,
                    "template_name" to notification.p().valueOrNull,
                    "from_project" to notification.h().valueOrNull,
                    "notification_id" to notification.l().valueOrNull,
                    "and_notification_id" to notification.e().toString(),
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
        notificationReceivedEvent: cOm4
    ) {
        Timber.d("remoteNotificationReceived:")
        val notification = notificationReceivedEvent.c()

        // The receive event is logged before the coroutine is started and before b() is called.
        logPushNotificationReceive(context, notification)

        // This scope is tied to no lifecycle, and present() runs concurrently with the b() call
        // below with no ordering between them. A null from toNewsNotification skips presenting.
        CoroutineScope(Dispatchers.Default).launch {
            notification.toNewsNotification(notification.e(), "os_push")?.let { newsNotification ->
                NewsNotificationPresenter.present(
                    context,
                    newsNotification
                )
            }
        }

        notificationReceivedEvent.b(
            customizePushNotification(
                context,
                notification
            )
        )
    }

}
