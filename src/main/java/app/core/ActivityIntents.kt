/*
 * Builds explicit intents for two screens, each with FLAG_ACTIVITY_CLEAR_TOP and
 * FLAG_ACTIVITY_NEW_TASK, so a caller holding a non-activity context can start them and an
 * existing instance on the back stack is brought forward.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

object ActivityIntents {

    fun customContentIntent(context: Context): Intent {
        return Intent(context, CustomContentActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    /**
     * The article travels under the extra key "article", which the receiving activity must read
     * back under the same key.
     */
    fun newsArticleIntent(context: Context, newsArticle: NewsArticle): Intent {
        return Intent(context, NewsArticleActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("article", newsArticle)
    }
}
