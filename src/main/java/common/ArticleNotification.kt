/*
 * Builds a notification for one feed entry. On Android 8 and later, createChannel must run before
 * posting so the channel exists. build and buildWithActions share createBuilder.
 */
package common

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import app.core.NotificationChannels
import com.belmerix.news.lib.R
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.model.FeedEntry

/**
 * The old reader's notification of one feed article, on its own channel: the article's title and
 * source, opening the article when tapped. It has no fixed id (notificationId is 0), so the worker
 * posts it under its next rotating id.
 */
class ArticleNotification(
    private val channelId: String,
    private val channelName: String,
    private val feedEntry: FeedEntry
) {

    val notificationId: Int = 0

    /**
     * The context parameter is not used.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context, notificationManager: NotificationManagerCompat) {
        // IMPORTANCE_HIGH lets the notification show as heads-up. Android ignores a later attempt
        // to change an existing channel's importance.
        notificationManager.createNotificationChannel(
            NotificationChannels.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH))
    }

    fun build(context: Context): Notification = createBuilder(context).build()

    /**
     * Actions are added in array order.
     */
    fun buildWithActions(context: Context, actions: Array<NotificationCompat.Action>): Notification =
        createBuilder(context).apply { actions.forEach { addAction(it) } }.build()

    /**
     * The title may hold HTML and is parsed, with a null title shown as empty text. The
     * PendingIntent request code is the entry id cast to Int, so each article gets its own intent.
     * With FLAG_UPDATE_CURRENT, reposting the same id replaces its extras.
     */
    private fun createBuilder(context: Context) =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setContentTitle(HtmlCompat.fromHtml(feedEntry.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(feedEntry.source)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    feedEntry.id.toInt(),
                    FeedArticleActivity.createIntent(context, feedEntry, Bundle())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
}
