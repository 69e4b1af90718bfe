package com.belmerix.news.lib.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.core.NewsSourceDao
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.user.model.toArticleHistoryEntry
import dagger.hilt.android.AndroidEntryPoint
import dao.ArticleDao
import javax.inject.Inject
import kotlin.concurrent.thread

/**
 * Trampoline for a news notification's "Read later" action: dismisses the notification, saves the
 * article to the reading list, then always closes itself.
 */
@AndroidEntryPoint
class NotificationActionActivity : Hilt_NotificationActionActivity() {

    @Inject
    lateinit var userRepository: ArticleDao

    @Inject
    lateinit var newsSourceDao: NewsSourceDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only intents built by createPendingIntent carry this action.
        if (intent?.action == ACTION_SAVE_ARTICLE) {
            NotificationManagerCompat.from(this).cancel(intent.getIntExtra("notification_id", 0))
            intent.getParcelableExtra<NewsArticle>("article")?.let { article ->
                // Room refuses queries on the main thread.
                thread { userRepository.insert(article.copy(favorite = true).toArticleHistoryEntry()) }
            }
        }
        finish()
    }

    companion object {
        private const val ACTION_SAVE_ARTICLE = "com.belmerix.news.lib.action.SAVE_ARTICLE"

        /**
         * Extras are not part of PendingIntent matching, so each notification passes its own id
         * as the request code.
         */
        fun createPendingIntent(context: Context, requestCode: Int, newsArticle: NewsArticle): PendingIntent =
            PendingIntent.getActivity(
                context,
                requestCode,
                Intent(context, NotificationActionActivity::class.java)
                    .setAction(ACTION_SAVE_ARTICLE)
                    .putExtra("notification_id", requestCode)
                    .putExtra("article", newsArticle),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        /** The same save action, as ArticleNotificationAction2 asks for it by the article's id. */
        fun createActionIntent(context: Context, articleId: Int, newsArticle: NewsArticle): PendingIntent =
            createPendingIntent(context, articleId, newsArticle)
    }
}
