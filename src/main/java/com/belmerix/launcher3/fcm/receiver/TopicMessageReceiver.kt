package com.belmerix.launcher3.fcm.receiver

/**
 * A receiver for the messages of its FCM topics; subscribe and unsubscribe come from
 * [FcmMessageReceiver]'s TopicHelper.
 */
abstract class TopicMessageReceiver : FcmMessageReceiver()
