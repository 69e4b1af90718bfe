/*
 * Forwards Firebase Cloud Messaging callbacks to receiver classes named in this service's manifest
 * meta-data. The names are read once in onCreate through getReceiverNames. Each later message or
 * new token then builds every named class by reflection, casts it to FcmMessageReceiver, and
 * passes the call on with this service as context. An exception from one receiver is logged and
 * does not stop the rest.
 */
package com.belmerix.launcher3.fcm.service

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FcmMessageReceiver as FirebaseMessageReceiver
import timber.log.Timber

class DelegatingFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Filled once in onCreate, so callbacks reach only the receivers declared when the service was
     * created.
     */
    private val receiverClasses = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()

        receiverClasses.addAll(getReceiverNames(this))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A fresh receiver instance is made for every callback, so receivers keep no state between
        // calls. A missing class, a class without a no-argument constructor, or one that is not an
        // FcmMessageReceiver throws, and the catch below logs it.
        receiverClasses.forEach {
            try {
                (Class.forName(it).newInstance() as FirebaseMessageReceiver)
                    .onMessageReceived(this, remoteMessage)
            } catch (err: Exception) {
                Timber.e("onMessageReceived: error. ${err.message}")
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        receiverClasses.forEach {
            try {
                (Class.forName(it).newInstance() as FirebaseMessageReceiver)
                    .onNewToken(this, token)
            } catch (err: Exception) {
                Timber.e("onNewToken: error. ${err.message}")
            }
        }
    }

    companion object {
        /**
         * Returns the meta-data keys of this service whose value is "receiver";
         * each key is the class name of a receiver to delegate to.
         */
        fun getReceiverNames(context: Context): List<String> {
            val cn = ComponentName(
                context.applicationContext,
                DelegatingFirebaseMessagingService::class.java
            )

            val metaData = context.packageManager
                .getServiceInfo(cn, PackageManager.GET_META_DATA)
                .metaData

            return metaData.keySet()
                .filter {
                    metaData.get(it) == "receiver"
                }
        }
    }
}
