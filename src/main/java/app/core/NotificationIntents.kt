package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.notification.NotificationActionReceiver
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity

/**
 * The pending intents of a news notification. The notification id is the request code, so each
 * notification keeps its own extras.
 */
object NotificationIntents {
    /** Opens the article. */
    fun createContentIntent(context: Context, notificationId: Int, article: NewsArticle): PendingIntent =
        PendingIntent.getActivity(
            context,
            notificationId,
            NewsArticleActivity.createIntent(context, article).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** Tells NotificationActionReceiver that the notification was dismissed. */
    fun createDeleteIntent(context: Context, notificationId: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context, NotificationActionReceiver::class.java)
                .setAction(NotificationActionReceiver.ACTION_DISMISS),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
