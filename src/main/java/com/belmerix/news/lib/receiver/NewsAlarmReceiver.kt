/*
 * Receives the news alarm and moves the notification cycle forward. createAlarmIntent builds an
 * explicit intent whose action is the package name plus .action.NEWS_NOTIFY. onReceive acts only
 * on that action: it clears the current news notification, enqueues a new post and schedules the
 * next alarm.
 */
package com.belmerix.news.lib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belmerix.news.lib.notification.NewsNotificationManager
import com.belmerix.news.lib.notification.NotificationService
import app.core.NotificationScheduler
import timber.log.Timber

class NewsAlarmReceiver : BroadcastReceiver() {

    companion object {
        /**
         * The package-name prefix keeps the action specific to the app, e.g. package com.example
         * gives com.example.action.NEWS_NOTIFY.
         */
        fun getAlarmAction(context: Context): String {
            return "${context.packageName}.action.NEWS_NOTIFY"
        }

        fun createAlarmIntent(context: Context): Intent {
            return Intent(context, NewsAlarmReceiver::class.java)
                .setAction(getAlarmAction(context))
        }
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        Timber.d("onReceive: action = [${intent.action}]")

        // Any other action is logged and ignored; scheduling again here means each fired alarm
        // sets up the one after it.
        if (getAlarmAction(context) == intent.action) {
            // The cancel runs before the next notification is posted and scheduled.
            NewsNotificationManager.getInstance().cancel(context)
            NotificationService.enqueuePost(context)
            NotificationScheduler.scheduleNextNotification(context)
        }
    }
}
