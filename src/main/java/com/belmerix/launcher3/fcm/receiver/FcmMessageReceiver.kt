/*
 * Base contract for FCM message handlers: subclasses get messages, new tokens and a subscription
 * hook, each with a Context. The TopicHelper companion starts topic subscribe and unsubscribe
 * calls and attaches completion listeners that only log success or failure, so callers get no
 * result back.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

abstract class FcmMessageReceiver {

    companion object TopicHelper {

        /**
         * Task<Void> carries no value, so isSuccessful is the only outcome checked, and the task's
         * exception is not logged.
         */
        private fun onSubscribeComplete(topic: String, task: Task<Void>) {
            if (task.isSuccessful) {
                Log.d("FirebaseMessageReceiver", "subscribeToTopic: subscribed to topic: $topic")
            } else {
                Log.e("FirebaseMessageReceiver", "subscribeToTopic: error subscribing to topic: $topic")
            }
        }

        private fun onUnsubscribeComplete(topic: String, task: Task<Void>) {
            if (task.isSuccessful) {
                Log.d("FirebaseMessageReceiver", "unsubscribeFromTopic: unsubscribed from topic: $topic")
            } else {
                Log.e("FirebaseMessageReceiver", "unsubscribeFromTopic: error un-subscribing from topic: $topic")
            }
        }

        fun subscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
            // Returns at once; the listener runs when the subscription task completes.
            firebaseMessaging.subscribeToTopic(topic).addOnCompleteListener {
                onSubscribeComplete(topic, it)
            }
        }

        fun unsubscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
            firebaseMessaging.unsubscribeFromTopic(topic).addOnCompleteListener {
                onUnsubscribeComplete(topic, it)
            }
        }

    }

    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)
    abstract fun onNewToken(context: Context, token: String)
    /**
     * Receives the FirebaseMessaging instance to change topic subscriptions with.
     */
    abstract fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging)

}
