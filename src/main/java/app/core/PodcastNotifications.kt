package app.core

import com.belmerix.launcher3.fcm.receiver.FcmMessageReceiver
import com.google.firebase.messaging.FirebaseMessaging

/**
 * New-episode pushes for a followed podcast come on its own FCM topic.
 */
fun enablePodcastNotifications(podcastId: String) =
    FcmMessageReceiver.subscribe(FirebaseMessaging.getInstance(), "podcast_$podcastId")

fun disablePodcastNotifications(podcastId: String) =
    FcmMessageReceiver.unsubscribe(FirebaseMessaging.getInstance(), "podcast_$podcastId")
