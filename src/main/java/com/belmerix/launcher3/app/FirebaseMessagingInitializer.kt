/*
 * After the Firebase app and requests initializers, gets the FirebaseMessaging instance and lets
 * each receiver class named by DelegatingFirebaseMessagingService.getReceiverNames subscribe to
 * it. Receivers are created by reflection, so each named class needs a public no-argument
 * constructor and must be an FcmMessageReceiver.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.google.firebase.messaging.FirebaseMessaging
import com.belmerix.launcher3.fcm.receiver.FcmMessageReceiver as FirebaseMessageReceiver
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService

import timber.log.Timber

@SuppressLint("LogNotTimber")
@Keep
class FirebaseMessagingInitializer : Initializer<FirebaseMessaging> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseAppInitializer::class.java,
        FirebaseRequestsInitializer::class.java
    )

    override fun create(context: Context): FirebaseMessaging =
        FirebaseMessaging.getInstance().also { firebaseMessaging ->
            DelegatingFirebaseMessagingService.getReceiverNames(context)
                .forEach { className: String ->
                    try {
                        val fcmReceiver: FirebaseMessageReceiver =
                            Class.forName(className).newInstance() as FirebaseMessageReceiver
                        fcmReceiver.onSubscribe(context, firebaseMessaging)
                    } catch (e: Exception) {
                        Timber.e("onMessageReceived: error. ${e.message}")
                    }
                }
        }
}
