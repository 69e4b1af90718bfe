/*
 * Reports dismissal of an article notification. createDismissIntent builds a broadcast
 * PendingIntent carrying the optional feed and entry, and onReceive reads them back and sends an
 * "enticement_dismissed" tracking event whose parameters enticementParams derives.
 */
package com.belmerix.news.lib.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.belmerix.launcher3.ext.trackEnticement
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed
import dagger.hilt.android.AndroidEntryPoint

private const val ACTION_DISMISS = ".action.DISMISS"

/**
 * Builds at most two entries and skips null or empty names: a feed named "Tech" with an entry
 * whose source is null yields only feed=Tech.
 */
private fun enticementParams(feed: RssFeed?, entry: FeedEntry?): Map<String, String> =
    HashMap<String, String>(2).also { map ->
        feed?.name?.let {
            if (it.isNotEmpty()) {
                map["feed"] = it
            }
        }
        entry?.source?.let {
            if (it.isNotEmpty()) {
                map["feed_entry"] = it
            }
        }
    }

@AndroidEntryPoint
class FeedArticleNotificationReceiver: BaseBroadcastReceiver() {

    companion object {

        /**
         * Unlike the activity's factories, the request code is the notification id itself, with no
         * offset.
         */
        fun createDismissIntent(context: Context,
                                notificationId: Int,
                                feed: RssFeed? = null,
                                entry: FeedEntry? = null): PendingIntent =
                PendingIntent.getBroadcast(context,
                        notificationId,
                        Intent(context, FeedArticleNotificationReceiver::class.java)
                            .setAction("${context.packageName}$ACTION_DISMISS")
                            .putExtra("feed", feed)
                            .putExtra("feed_entry", entry),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only the package-prefixed dismiss action is handled; other actions do nothing beyond the
        // base class call.
        when (intent.action) {
            "${context.packageName}$ACTION_DISMISS" -> {
                val feed: RssFeed? = intent.getParcelableExtra("feed")
                val entry: FeedEntry? = intent.getParcelableExtra("feed_entry")
                trackEnticement(context, "enticement_dismissed", enticementParams(feed, entry))
            }
        }
    }

}
