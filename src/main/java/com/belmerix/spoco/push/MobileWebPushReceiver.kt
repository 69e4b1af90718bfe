/*
 * Handles top-stories data pushes from Firebase Cloud Messaging and passes the accepted ones to
 * MobileWebPushWorker for display. onMessageReceived accepts only messages from this app's v2 or
 * test topic, parses the data map into a MobileWebPushMessage, logs a receive event and enqueues
 * work under a per-article name. onSubscribe sets up the topics that this filter accepts.
 */
package com.belmerix.spoco.push

import android.content.Context
import androidx.annotation.Keep
import app.core.isDebuggable
import app.core.logEvent
import app.core.logException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FcmMessageReceiver
import timber.log.Timber

/**
 * FcmMessageReceiver impl that handles top stories data pushes and hands them to [MobileWebPushWorker]
 */
@Keep
class MobileWebPushReceiver : FcmMessageReceiver() {
    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: message received from: ${remoteMessage.from}")
        // The sender must match one topic name with the package appended; for package "a.b" that
        // is "/topics/topstories_v2_a.b". Messages from the v1 topic are dropped here.
        if (remoteMessage.from != "/topics/$TOPIC_TOPSTORIES_V2${context.packageName}" &&
            remoteMessage.from != "/topics/$TOPIC_TEST_TOPSTORIES_V2${context.packageName}") return

        try {

            // If parsing returns null, the message is skipped silently.
            MobileWebPushMessage.from(remoteMessage.data)?.let { pushMessage ->
                val url = pushMessage.articleUrl.substringAfterLast('/')
                // Only the URL's last path segment is logged, so ".../news/story-1" gives
                // "story-1"; a null articleId is logged as the text "null".
                context.logEvent("mw_push_notification_receive", mapOf("id" to pushMessage.articleId.toString(), "url" to url))
                // Keying the work by article id lets a repeat push for the same article replace
                // the pending work. Messages without an id fall back to their sent time.
                val workId = pushMessage.articleId?.toString() ?: remoteMessage.sentTime.toString()
                MobileWebPushWorker.enqueue(context, workId, remoteMessage)
            }
        } catch (t: Throwable) {
            // Any failure while parsing or enqueueing is logged and swallowed, so nothing is
            // thrown out of the callback.
            Timber.d("onMessageReceived: error. ${t.message}")
            context.logException("caught_exception", MobileWebPushException(t.message, t))
        }
    }

    override fun onNewToken(context: Context, token: String) {
        // no-op
    }

    /**
     * Leaves the v1 topic and joins v2; the test topic is joined only in debuggable builds.
     */
    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        FcmMessageReceiver.unsubscribe(firebaseMessaging, "$TOPIC_TOPSTORIES_V1${context.packageName}")
        FcmMessageReceiver.subscribe(firebaseMessaging, "$TOPIC_TOPSTORIES_V2${context.packageName}")
        if (context.isDebuggable) {
            FcmMessageReceiver.subscribe(firebaseMessaging, "$TOPIC_TEST_TOPSTORIES_V2${context.packageName}")
        }
    }

    companion object {
        private const val TOPIC_TOPSTORIES_V1 = "topstories_"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_"
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_"
    }
}
