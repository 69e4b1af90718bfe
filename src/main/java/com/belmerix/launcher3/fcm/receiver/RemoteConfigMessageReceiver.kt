/*
 * FCM receiver that subscribes to a topic named from the remote_config_ prefix plus the app's
 * package name. When a message arrives from exactly that topic, it enqueues a ServerValuesWorker
 * run. Tokens are ignored.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.config.ServerValuesWorker
import timber.log.Timber

@Keep
class RemoteConfigMessageReceiver : FcmMessageReceiver() {

    companion object {
        /**
         * Topic prefix for messages that trigger a server values refresh
         */
        private const val TOPIC_REMOTE_CONFIG = "remote_config_"
    }

    public override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: message received from: ${remoteMessage.from}")
        // For package com.example.app the expected sender is
        // /topics/remote_config_com.example.app; messages from any other sender are only logged.
        if (remoteMessage.from == "/topics/${TOPIC_REMOTE_CONFIG}${context.packageName}") {
            ServerValuesWorker.enqueue(context)
        }
    }

    public override fun onNewToken(context: Context, token: String) {
        // token is not used by this receiver
    }

    public override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        TopicHelper.subscribe(firebaseMessaging, TOPIC_REMOTE_CONFIG + context.packageName)
    }
}
