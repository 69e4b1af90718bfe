/*
 * Notification action for one article, with icon and label from resources and an intent from
 * NotificationActionActivity.createActionIntent built from the context, article id and article.
 */
package app.core

import android.content.Context

import androidx.core.app.NotificationCompat

import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.notification.NotificationActionActivity

class ArticleNotificationAction2(context: Context, articleId: Int, newsArticle: NewsArticle)
    : NotificationCompat.Action(R.drawable.E, context.getString(R.string.V0),
                                NotificationActionActivity.createActionIntent(context, articleId, newsArticle))
