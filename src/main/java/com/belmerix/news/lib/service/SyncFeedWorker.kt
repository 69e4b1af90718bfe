/*
 * Syncs one feed in WorkManager. enqueueOneTimeSync puts the feed id into the work input under
 * "feed_id". doWork reads the id back, loads the feed from the feed DAO, runs the inherited
 * syncFeed and then refreshes the news widgets for that feed. A missing or non-positive id, an
 * unknown feed or any exception ends in a failed result.
 */
package com.belmerix.news.lib.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.launcher3.settings.Settings
import com.belmerix.news.lib.appwidget.NewsFeedAppWidgetProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.belmerix.news.lib.data.FeedEntryDao
import common.Logger
import com.belmerix.news.lib.data.FeedDao as RssFeedDao

@HiltWorker
class SyncFeedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val mSettings: Settings,
    private val mRssFeedDao: RssFeedDao,
    feedEntryDao: FeedEntryDao
) : SyncWorker(
    appContext,
    workerParams,
    mSettings,
    mRssFeedDao,
    feedEntryDao
) {
    /**
     * Hands the injected DAO to the SyncWorker base through the overridden property.
     */
    override val rssFeedDao: RssFeedDao
        get() = mRssFeedDao

    override suspend fun doWork(): Result {

        try {
            // -1 is returned when the input has no id, so a request built without "feed_id" falls
            // into the non-positive check.
            val feedId = inputData.getLong("feed_id", -1)
            if (feedId <= 0) {
                Logger.warn("doWork: feed id must be positive, [%d]", feedId)
                // failure() rather than retry(), so WorkManager does not run this request again.
                return Result.failure()
            }

            val rssFeed = rssFeedDao.getFeedById(feedId)
            if (rssFeed == null) {
                Logger.warn("doWork: no feed found for id, [%d]", feedId)
                return Result.failure()
            }

            syncFeed(rssFeed)
            // Widgets are refreshed only after syncFeed returns without throwing.
            NewsFeedAppWidgetProvider.updateWidgets(applicationContext, rssFeed)
            return Result.success()
        } catch (ex: Exception) {
            Logger.error("doWork: error syncing rss feed, %s", ex.message)
            return Result.failure()
        }
    }

    companion object {
        fun enqueueOneTimeSync(context: Context, feedId: Long) {
            try {
                // No unique work name is used, so each call enqueues a separate request, even for
                // the same feed id.
                WorkManager.getInstance(context)
                    .enqueue(
                        OneTimeWorkRequest.Builder(SyncFeedWorker::class.java)
                            .setInputData(Data.Builder().putLong("feed_id", feedId).build())
                            .build()
                    )

            } catch (ex: Exception) {
                // Errors are only logged, so the caller gets no sign that nothing was queued.
                Logger.error("scheduleOneTimeSync: error enqueuing one time work, %s", ex.message)
            }
        }
    }
}
