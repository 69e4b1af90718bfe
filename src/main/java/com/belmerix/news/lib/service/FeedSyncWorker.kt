/*
 * Runs a one-off background sync of a single feed chosen by a "feed_id" input value, then
 * refreshes the news widgets for that feed. scheduleOneTimeSync packs the id into the work input
 * data and enqueues this worker. WorkManager later calls doWork, which reads the id back, loads
 * the feed through the DAO, passes it to the inherited syncFeed and updates the widgets. Both
 * sides must use the same key string.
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
import com.belmerix.news.lib.data.FeedDao
import com.belmerix.news.lib.data.FeedEntryDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import common.Logger

@HiltWorker
class FeedSyncWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val mSettings: Settings,
        private val mRssFeedDao: FeedDao,
        feedEntryDao: FeedEntryDao) : SyncWorker(appContext, workerParams, mSettings, mRssFeedDao, feedEntryDao) {

    /**
     * Overrides the base class property with the injected DAO; doWork loads the feed through it.
     */
    override val rssFeedDao: FeedDao
        get() = mRssFeedDao

    /**
     * Returns failure, with no retry, when the id is missing or not positive, when no feed
     * matches, or when anything throws. It returns success only after both the sync and the widget
     * update finish.
     */
    override suspend fun doWork(): Result {
        try {
            // A request built without the key reads as -1 and fails the next check.
            val feedId = inputData.getLong("feed_id", -1L)
            if (feedId <= 0) {
                Logger.debug("doWork: feed id must be positive, [%d]", feedId)
                return Result.failure()
            }
            val feed = rssFeedDao.getFeedById(feedId)
            if (feed == null) {
                Logger.debug("doWork: no feed found for id, [%d]", feedId)
                return Result.failure()
            }
            syncFeed(feed)

            //update widgets
            NewsFeedAppWidgetProvider.updateWidgets(applicationContext, feed)
            return Result.success()
        } catch (e: java.lang.Exception) {
            // A caught exception falls through to the failure below, so the error is only logged.
            Logger.error("doWork: error syncing rss feed, %s", e.message)
        }
        return Result.failure()
    }

    companion object {

        /**
         * Each call enqueues a new request with no uniqueness or constraints, so two calls for the
         * same id run two syncs. The id is not checked here; a non-positive id fails later in
         * doWork. Enqueue errors are logged and swallowed.
         */
        fun scheduleOneTimeSync(context: Context, feedId: Long) {
            try {
                val data = Data.Builder()
                        .putLong("feed_id", feedId)
                        .build()
                val request = OneTimeWorkRequest.Builder(FeedSyncWorker::class.java)
                        .setInputData(data)
                        .build()
                WorkManager.getInstance(context).enqueue(request)
            } catch (e: Exception) {
                Logger.error("scheduleOneTimeSync: error enqueuing one time work, %s", e.message)
            }
        }
    }
}
