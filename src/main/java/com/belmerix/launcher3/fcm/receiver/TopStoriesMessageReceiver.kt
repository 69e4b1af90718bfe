/*
 * Receives Firebase topic messages for top stories and turns those from the live or test topic
 * into system notifications. It also manages which topics the device is subscribed to.
 * onMessageReceived filters by sender topic, parses the message with NotificationParser, creates a
 * channel on Android O and later, and posts the result under the notification's own id. Errors
 * from parsing or posting are reported to Crashlytics and CrashReporter instead of being thrown.
 * onSubscribe leaves the old v1 topic before joining v2, and joins the test topic only when
 * shouldSubscribeToTest returns true.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import app.NotificationParser
import app.core.CrashReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.ext.shouldSubscribeToTest

@Keep
class TopStoriesMessageReceiver : TopicMessageReceiver() {

    /**
     * A new token is ignored, because nothing in this receiver uses it.
     */
    override fun onNewToken(context: Context, token: String) {}

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        // For a topic message, from is "/topics/<name>". Messages from any other sender are
        // dropped, and a null from never matches.
        if (TextUtils.equals(from, "/topics/$TOPIC_TOPSTORIES_V2")
            || TextUtils.equals(from, "/topics/$TOPIC_TEST_TOPSTORIES_V2")
        ) {
            try {
                val notification = NotificationParser.parse(remoteMessage)
                if (notification != null) {
                    val notificationManager = NotificationManagerCompat.from(context)
                    // Notification channels exist only from API 26. Older versions post without
                    // one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notification.createChannel(context, notificationManager)
                    }
                    // Posting again with the same id replaces the earlier notification instead of
                    // adding a second one.
                    notificationManager.notify(
                        notification.notificationId(),
                        notification.buildNotification(context)
                    )
                }
            } catch (e: Exception) {
                e.message
                // Reporting is wrapped so that a failure in either reporter cannot escape the
                // receiver. If Crashlytics throws, CrashReporter is skipped.
                try {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    CrashReporter.reportException(e)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        // Running this on every subscribe makes sure a device still on the v1 topic stops
        // receiving from it.
        unsubscribe(firebaseMessaging, TOPIC_TOPSTORIES_V1)
        subscribe(firebaseMessaging, TOPIC_TOPSTORIES_V2)
        if (shouldSubscribeToTest(context)) {
            subscribe(firebaseMessaging, TOPIC_TEST_TOPSTORIES_V2)
        }
    }

    companion object {
        private const val TOPIC_TOPSTORIES_V1 = "topstories_com.home.news.breaking"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_com.home.news.breaking"
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_com.home.news.breaking"
    }

}
