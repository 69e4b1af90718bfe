/*
 * FCM receiver that only logs incoming messages. It stores each new push token with the time it
 * was saved and forwards the token to Adjust. On subscription it leaves the two CPAS topics.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import androidx.annotation.Keep
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import timber.log.Timber

@Keep
class DefaultMessageReceiver : FcmMessageReceiver() {

    companion object {

        private const val TOPIC_CPAS_CHANGED = "cpas_changed"

        private const val TOPIC_CPAS_UPDATED = "cpas_updated"
    }

    public override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: message received from: ${remoteMessage.from}")
    }

    public override fun onNewToken(context: Context, token: String) {
        Timber.d("onNewToken: token = [$token]")
        PreferenceStore.getInstance(context).putString("fcm_push_token", token)
        // last_bind_time records when this token was stored, in epoch milliseconds.
        PreferenceStore.getInstance(context).putLong("last_bind_time", System.currentTimeMillis())
        Adjust.setPushToken(token, context)
    }

    public override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        Timber.d("onSubscribe: ")
        // unsubscribe from the CPAS topics
        TopicHelper.unsubscribe(firebaseMessaging, TOPIC_CPAS_UPDATED)
        // Unsubscribing is asynchronous and TopicHelper only logs the outcome, so a failure is not
        // retried.
        TopicHelper.unsubscribe(firebaseMessaging, TOPIC_CPAS_CHANGED)
    }
}
