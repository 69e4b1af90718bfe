/*
 * Handles push messages that arrive on topics whose names end with "_" plus the app's package
 * name. onSubscribe subscribes to those topics, and onMessageReceived hands each message that has
 * a sender to handlePushMessage. The keep-alive topic schedules a background job. Every other
 * topic posts a notification built from the message data, but only when that topic's preference or
 * debug check allows it, and the converted message is also passed to NewsNotificationPresenter.
 * Any exception thrown while handling a message is caught and logged, so it does not leave
 * onMessageReceived.
 */
package com.belmerix.news.lib.fcm.receiver

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.DebugChecks
import app.core.NewsNotificationPresenter
import app.core.NotificationChannels
import app.core.NotificationIntents
import app.core.UriSourceParser
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FcmMessageReceiver
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import com.belmerix.news.lib.data.user.model.toNewsNotification
import com.belmerix.news.lib.notification.NewsNotificationManager
import com.belmerix.news.lib.notification.NotificationService
import com.belmerix.news.lib.service.KeepAliveService
import timber.log.Timber

@Keep
class NewsMessageReceiver : FcmMessageReceiver() {
    /**
     * These are topic fragments only, and getFullTopic turns each one into the name used for both
     * subscribing and matching.
     */
    companion object {
        private const val TOPIC_HEADLINE_NEWS = "headline_news"
        private const val TOPIC_BREAKING_NEWS = "breaking_news"
        private const val TOPIC_ANNOUNCEMENTS = "announcements"
        private const val TOPIC_KEEP_ALIVE = "keep_alive"
        private const val TOPIC_TEST = "test"
    }

    /**
     * For example, "breaking_news" with package "com.example" becomes "breaking_news_com.example".
     */
    private fun Context.getFullTopic(fragment: String): String {
        return fragment + "_" + packageName
    }

    private fun handlePushMessage(context: Context, from: String, remoteMessage: RemoteMessage) {
        // Matching with endsWith lets a prefix, such as the /topics/ path on a topic sender, come
        // before the full topic name.
        if (from.endsWith(context.getFullTopic(TOPIC_KEEP_ALIVE))) {
            scheduleKeepAlive(context)
        } else {
            val mgr = NewsNotificationManager.getInstance()
            // && binds tighter than ||, so each topic is paired only with its own check. A sender
            // that matches no topic shows nothing.
            val shouldShow = from.endsWith(context.getFullTopic(TOPIC_BREAKING_NEWS)) &&
                    mgr.isEnabled(context, "pref_allow_breaking") ||
                    from.endsWith(context.getFullTopic(TOPIC_HEADLINE_NEWS)) &&
                    mgr.isEnabled(context, "pref_allow_headlines") ||
                    from.endsWith(context.getFullTopic(TOPIC_ANNOUNCEMENTS)) &&
                    mgr.isEnabled(context, "pref_allow_announcements") ||
                    from.endsWith(context.getFullTopic(TOPIC_TEST)) &&
                    DebugChecks.isDebugBuild(context)
            if (shouldShow) {
                // Each missing key falls back to a default, so a message with empty data still
                // produces a notification with blank title and body.
                val data: MutableMap<String, String> = remoteMessage.data
                // A missing or non-numeric id falls back to NotificationService.nextNotificationId.
                val notificationId = data["notification_id"]?.toIntOrNull()
                    ?: NotificationService.nextNotificationId(context)
                val channelId = data["channel_id"] ?: "headline-news"
                val channelName = data["channel_name"] ?: "Headline News"
                val title = data["title"] ?: ""
                val body = data["body"] ?: ""
                val url = data["article_url"] ?: ""
                val image = data["image_url"] ?: ""
                // An empty or host-less URL gives a null host, which becomes "".
                val source = Uri.parse(url).host ?: ""
                val sourceUrl = UriSourceParser.parse(Uri.parse(url)) ?: ""
                // The article id is fixed at "0" for every pushed article.
                val article = NewsArticleBuilder("0", title, url)
                    .media(image).excerpt(body).source(source).sourceUrl(sourceUrl).build()

                // The channel is registered before posting because, on Android 8 and later, a
                // notification on an unregistered channel is not shown. On earlier versions the
                // compat call does nothing.
                val channel = NotificationChannels.createChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                NotificationManagerCompat.from(context).createNotificationChannel(channel)
                // The content and delete intents both receive notificationId, which ties taps and
                // dismissals to this notification.
                val notification = NotificationChannels.decorateNotification(
                    NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.I)
                        .setContentIntent(
                            NotificationIntents.createContentIntent(
                                context,
                                notificationId,
                                article
                            )
                        )
                        .setDeleteIntent(
                            NotificationIntents.createDeleteIntent(
                                context,
                                notificationId
                            )
                        ),
                    context,
                    notificationId,
                    channelId,
                    channelName,
                    article
                ).build()
                // Posting with an id that is already showing replaces that notification instead of
                // adding a second one.
                NotificationManagerCompat.from(context).notify(notificationId, notification)
                // The presenter runs only when the message converts to a non-null notification.
                remoteMessage.toNewsNotification(notificationId, "web_push")?.let {
                    NewsNotificationPresenter.present(context, it)
                }
            }
        }
    }

    /**
     * Scheduling again with the fixed id 4339 replaces any pending keep-alive job with that id
     * rather than adding another.
     */
    private fun scheduleKeepAlive(context: Context) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        val builder =
            JobInfo.Builder(4339, ComponentName(context, KeepAliveService::class.java)).apply {
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                setRequiresCharging(false)

                // The battery and storage constraints exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setRequiresBatteryNotLow(false)
                    setRequiresStorageNotLow(false)
                }
            }

        scheduler.schedule(builder.build())
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        // runCatching catches every Throwable from handling, so one malformed message cannot crash
        // the receiver.
        kotlin.runCatching {
            Timber.d("onMessageReceived: remote message = [" + remoteMessage + "]")
            val from = remoteMessage.from
            // Messages with a null sender are ignored.
            from?.let {
                handlePushMessage(context, from, remoteMessage)
            }
        }.onFailure {
            Timber.e("onMessageReceived: push message error. " + it.message)
        }

    }

    /**
     * The new token is only logged here.
     */
    override fun onNewToken(context: Context, token: String) {
        Timber.d("onNewToken: token = [$token]")
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        context.run {
            FcmMessageReceiver.subscribe(firebaseMessaging, getFullTopic(TOPIC_HEADLINE_NEWS))
            FcmMessageReceiver.subscribe(firebaseMessaging, getFullTopic(TOPIC_BREAKING_NEWS))
            FcmMessageReceiver.subscribe(firebaseMessaging, getFullTopic(TOPIC_ANNOUNCEMENTS))
            // The keep-alive topic is subscribed only on API 23 and later, so older devices never
            // receive keep-alive messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FcmMessageReceiver.subscribe(firebaseMessaging, getFullTopic(TOPIC_KEEP_ALIVE))
            }
            // The test topic is subscribed only on debug builds, matching the debug check in
            // handlePushMessage.
            if (DebugChecks.isDebugBuild(context)) {
                FcmMessageReceiver.subscribe(firebaseMessaging, getFullTopic(TOPIC_TEST))
            }
        }
    }
}
