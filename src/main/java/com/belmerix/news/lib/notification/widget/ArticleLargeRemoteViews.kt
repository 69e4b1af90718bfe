/*
 * Builds the large RemoteViews for an article notification. The constructor picks one of two
 * layouts depending on whether a bitmap is given. The init block fills the image, the icon, the
 * title and the topic, then wires three buttons to PendingIntents from
 * FeedArticleNotificationActivity that carry the notification id and the feed entry.
 */
package com.belmerix.news.lib.notification.widget

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.service.FeedArticleNotificationActivity
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.id as ViewIds

class ArticleLargeRemoteViews(
    context: Context,
    title: String,
    topic: String,
    bitmap: Bitmap?,
    notificationId: Int,
    feedEntry: FeedEntry
) : RemoteViews(
    context.packageName,
    if (bitmap != null) {
        /**
         * A non-null bitmap selects the full-image layout; null selects the no-image layout, where
         * init never sets the image view.
         */
        LayoutIds.notification_template_article_full_image
    } else {
        LayoutIds.notification_template_article_no_image
    }
) {

    init {
        if (bitmap != null) {
            setImageViewBitmap(ViewIds.image, bitmap)
        }
        setImageViewResource(ViewIds.icon, DrawableIds.ic_launcher_round)
        // The title and the topic are each written twice, to the plain view and to its shadow
        // view, so both always show the same text.
        setTextViewText(ViewIds.title_shadow, title)
        setTextViewText(ViewIds.title, title)

        setTextViewText(ViewIds.topic_shadow, topic)
        setTextViewText(ViewIds.topic, topic)

        setOnClickPendingIntent(
            ViewIds.item_save_for_later,
            FeedArticleNotificationActivity.createSaveArticleIntent(context, notificationId, feedEntry)
        )

        setOnClickPendingIntent(
            ViewIds.item_share_article,
            FeedArticleNotificationActivity.createShareArticleIntent(context, notificationId, feedEntry)
        )

        setOnClickPendingIntent(
            ViewIds.item_exclude_source,
            FeedArticleNotificationActivity.createExcludeSourceIntent(context, notificationId, feedEntry)
        )
    }
}
