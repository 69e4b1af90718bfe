/*
 * Handles the buttons of an article notification. The companion's three factories build
 * PendingIntents that reopen this activity with a package-prefixed action, the notification id and
 * the parceled FeedEntry. onCreate dismisses that notification and branches on the action. Saving
 * writes a favorite article record and updates the feed entry, and excluding records the entry's
 * source as excluded. Both then report a tracking event, and their work runs in a coroutine on
 * Dispatchers.Default while the activity finishes at once. Sharing hands the entry to
 * ShareArticleDialogActivity, and any other action just closes the activity.
 */
package com.belmerix.news.lib.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.core.showToast
import com.belmerix.launcher3.ext.trackEnticement
import app.core.NewsSourceDao
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.FeedEntryDao
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.data.user.model.toArticleEntry
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import dao.ArticleDao as ArticleEntryDao
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class FeedArticleNotificationActivity : BaseActivity() {

    @Inject
    lateinit var feedEntryDao: FeedEntryDao

    @Inject
    lateinit var newsSourceDao: NewsSourceDao

    @Inject
    lateinit var articleEntryDao: ArticleEntryDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The notification is cancelled first for every action; when the extra is missing, the
        // default 0 is the id that gets cancelled.
        intent?.getIntExtra("notification_id", 0)?.let {
            NotificationManagerCompat.from(this).cancel(it)
        }
        val action: String? = this@FeedArticleNotificationActivity.intent?.action
        // Actions are compared as packageName plus suffix, the same form the companion factories
        // set, so a null or unknown action falls to the else branch.
        when (action) {
            "$packageName$ACTION_SAVE_ARTICLE" -> {
                this@FeedArticleNotificationActivity.intent?.let {
                    val feedEntry = it.getParcelableExtra<FeedEntry>("feed_entry")
                    if (feedEntry != null) {
                        // The launched work is not awaited; finishAndRemoveTask below runs right
                        // after launch.
                        CoroutineScope(Dispatchers.Default).launch {
                            feedEntry.isFavorite = true
                            // toArticleEntry may yield null, in which case nothing is inserted
                            // into the article table, but the feed entry update below still runs.
                            val articleEntry = feedEntry.toArticleEntry()?.copy(history = false, favorite = true)
                            if (articleEntry != null) {
                                articleEntry.seenDate = Date()
                                articleEntryDao.insert(articleEntry)
                            }
                            feedEntryDao.update(feedEntry)
                            // Only the toast switches to the main thread; the DAO calls before it
                            // stay on the Default dispatcher.
                            withContext(Dispatchers.Main) { showToast(R.string.toast_article_saved) }
                            trackEnticement(this@FeedArticleNotificationActivity, "enticement_action_name",
                                mapOf(
                                    "action" to ACTION_SAVE_ARTICLE,
                                    "source" to (feedEntry.source ?: "no source")
                                )
                            )
                        }
                    }
                }
                finishAndRemoveTask()
            }
            "$packageName$ACTION_EXCLUDE_SOURCE" -> {
                this@FeedArticleNotificationActivity.intent?.let {
                    val feedEntry = it.getParcelableExtra<FeedEntry>("feed_entry")
                    if (feedEntry != null) {
                        CoroutineScope(Dispatchers.Default).launch {
                            val name = feedEntry.source
                            // An exclusion row is written only when both the source name and its
                            // URL are non-empty; the tracking event is sent either way.
                            if (!name.isNullOrEmpty()) {
							    val url = feedEntry.sourceUrl
								if (!url.isNullOrEmpty()) {
									newsSourceDao.insert(NewsSource(name, url, "").apply {
                                        excluded = true
                                    })
                                }
                            }
                            trackEnticement(this@FeedArticleNotificationActivity, "enticement_action_name",
                                mapOf(
                                    "action" to ACTION_EXCLUDE_SOURCE,
                                    "source" to (feedEntry.source ?: "no source")
                                )
                            )
                        }
                    }
                }
                finishAndRemoveTask()
            }
            "$packageName$ACTION_SHARE_ARTICLE" -> {
                // A missing entry skips the dialog; this branch uses finish rather than
                // finishAndRemoveTask.
                intent?.getParcelableExtra<FeedEntry>("feed_entry")?.let {
                    ShareArticleDialogActivity.start(this, it)
                }
                finish()
            }
            else -> finishAndRemoveTask()
        }
    }

    companion object {

        /**
         * These are suffixes only; each is prefixed with the package name whenever an intent is
         * built or matched.
         */
        private const val ACTION_SAVE_ARTICLE = ".action.SAVE_ARTICLE"

        private const val ACTION_EXCLUDE_SOURCE = ".action.EXCLUDE_SOURCE"

        private const val ACTION_SHARE_ARTICLE = ".action.SHARE_ARTICLE"

        /**
         * Request codes are offset per action so the three PendingIntents of one notification stay
         * apart: notification 5 gives 805 here, 705 for exclude and 905 for share.
         * FLAG_UPDATE_CURRENT gives a matching PendingIntent the new extras, and FLAG_IMMUTABLE
         * keeps holders of it from filling in the intent.
         */
        fun createSaveArticleIntent(context: Context, notificationId: Int, entry: FeedEntry): PendingIntent =
            PendingIntent.getActivity(context, notificationId + 800, Intent(context, FeedArticleNotificationActivity::class.java)
                        .setAction("${context.packageName}$ACTION_SAVE_ARTICLE")
                    .putExtra("notification_id", notificationId)
					.putExtra("feed_entry", entry),
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        /**
         * Same layout as the save factory, with offset 700 and the exclude action.
         */
        fun createExcludeSourceIntent(context: Context, notificationId: Int, entry: FeedEntry): PendingIntent =
            PendingIntent.getActivity(context, notificationId + 700, Intent(context, FeedArticleNotificationActivity::class.java)
                    .setAction("${context.packageName}$ACTION_EXCLUDE_SOURCE")
                    .putExtra("notification_id", notificationId)
					.putExtra("feed_entry", entry),
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        /** The share sheet for the article, opened through this activity (request code + 900). */
        fun createShareArticleIntent(context: Context, notificationId: Int, entry: FeedEntry): PendingIntent =
            PendingIntent.getActivity(context, notificationId + 900, Intent(context, FeedArticleNotificationActivity::class.java)
                    .setAction("${context.packageName}$ACTION_SHARE_ARTICLE")
                    .putExtra("notification_id", notificationId)
                    .putExtra("feed_entry", entry),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

}
