/*
 * Asks NotificationScheduler for the next news notification whenever the date, wall-clock time or
 * time zone changes, since each can move the next alarm; other actions are only logged.
 */
package com.belmerix.news.lib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.NotificationScheduler
import timber.log.Timber

class DateTimeReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        Timber.d("onReceive: action = [${intent.action}]")

        when (intent.action) {
            "android.intent.action.DATE_CHANGED",
            "android.intent.action.TIME_SET",
            "android.intent.action.TIMEZONE_CHANGED" -> NotificationScheduler.scheduleNextNotification(context)
        }
    }
}
