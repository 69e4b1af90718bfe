/*
 * Builds a notification action button for a news article, with a fixed icon and a localized title,
 * that opens NotificationActionActivity through a pending intent made from the request code.
 */
package app.core

import android.content.Context
import androidx.core.app.NotificationCompat
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.notification.NotificationActionActivity

class ArticleNotificationAction(context: Context, requestCode: Int, newsArticle: NewsArticle) : NotificationCompat.Action(
    R.drawable.ic_notification_action, context.getString(R.string.notification_action_title), NotificationActionActivity.createPendingIntent(context, requestCode, newsArticle))
