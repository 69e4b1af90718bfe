/*
 * Syncs every stored feed in one periodic WorkManager job and schedules that job under the unique
 * name "SYNC_FEEDS". schedulePeriodicSync observes the unique work's infos once. Only when that
 * list is empty does it call schedulePeriodicSyncInternal, which cancels the unique work and,
 * while "pref_sync" is on, enqueues a periodic request at the configured hour interval. doWork
 * skips feeds fetched within that same interval, syncs the rest and records the run time.
 */
package com.belmerix.news.lib.service

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.launcher3.settings.Settings
import com.belmerix.news.lib.appwidget.NewsFeedAppWidgetProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.belmerix.news.lib.data.FeedEntryDao
import common.Logger
import com.belmerix.news.lib.data.FeedDao as RssFeedDao
import java.util.concurrent.TimeUnit

@HiltWorker
class SyncFeedsWorker @AssistedInject constructor(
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
     * Detaches itself on the first emission, so later changes to the work list never trigger
     * rescheduling.
     */
    private class WorkInfoObserver(
        private val liveData: LiveData<List<WorkInfo>>,
        private val context: Context
    ) : Observer<List<WorkInfo>> {

        override fun onChanged(t: List<WorkInfo>) {
            liveData.removeObserver(this)
            // An empty list means WorkManager knows no "SYNC_FEEDS" work. Any existing entry,
            // whatever its state, leaves the schedule untouched.
            if (t == null || t.isEmpty()) {
                schedulePeriodicSyncInternal(context)
            }
        }
    }

    override val rssFeedDao: RssFeedDao
        get() = mRssFeedDao

    override suspend fun doWork(): Result {
        val settings = Settings.getInstance(applicationContext)

        // When sync is off, the run returns at once: no feed is synced and the last sync time is
        // not written.
        val lastEnabled = settings.getBoolean("pref_sync", true)
        if (!lastEnabled) {
            return Result.success()
        }

        // Example: a frequency of "2" gives 7,200,000 ms.
        val periodMillis = TimeUnit.HOURS.toMillis(readSyncFrequency(settings).toLong())

        for (rssFeed in rssFeedDao.getAll()) {
            try {

                val fetchDate = rssFeed.fetchDate
                // A feed fetched less than one period ago is skipped; a feed with no fetch date is
                // always synced.
                if (fetchDate != null && System.currentTimeMillis() - fetchDate.time < periodMillis) {
                    rssFeed.url
                    continue
                }
                rssFeed.url

                syncFeed(rssFeed)
                NewsFeedAppWidgetProvider.updateWidgets(applicationContext, rssFeed)
            } catch (ex: Exception) {
                // The try is inside the loop, so one feed's failure is logged and the remaining
                // feeds are still synced.
                Logger.error("doWork: error syncing rss feed, %s", ex.message)
            }
        }

        settings.putLong(
            "launcher.last_feeds_sync_time",
            System.currentTimeMillis()
        )

        return Result.success()
    }

    companion object {

        private fun readSyncFrequency(settings: Settings): Int {

            //Hours
            val value = settings.getString("pref_sync_frequency", null)
            // A missing value gives 2 hours; a non-numeric string makes toInt throw
            // NumberFormatException.
            return value?.toInt() ?: 2

        }

        private fun schedulePeriodicSyncInternal(context: Context) {
            try {
                val workManager = WorkManager.getInstance(context)
                // Cancelling before the enabled check means that turning sync off removes the
                // existing periodic work and nothing replaces it.
                workManager.cancelUniqueWork("SYNC_FEEDS")

                val settings = Settings.getInstance(context)
                val lastEnabled = settings.getBoolean(
                    "pref_sync",
                    true
                )
                if (lastEnabled) {
                    // The flex of 10 minutes lets each run happen within the last 10 minutes of
                    // its period.
                    val requestBuilder =
                        PeriodicWorkRequest.Builder(
                            SyncFeedsWorker::class.java,
                            readSyncFrequency(settings).toLong(),
                            TimeUnit.HOURS,
                            10,
                            TimeUnit.MINUTES
                        )

                    val constraintsBuilder = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresStorageNotLow(false)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresCharging(false)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        constraintsBuilder.setRequiresDeviceIdle(false)
                    }

                    workManager.enqueueUniquePeriodicWork(
                        "SYNC_FEEDS", ExistingPeriodicWorkPolicy.REPLACE,
                        requestBuilder.setConstraints(constraintsBuilder.build()).build()
                    )
                }

            } catch (ex: Exception) {
                Logger.error("schedulePeriodicSyncInternal: error enqueuing periodic work, %s", ex.message)
            }

        }

        /**
         * Schedules the periodic feed sync if none is queued yet.
         */
        fun schedulePeriodicSync(context: Context) {
            try {

                val workManager = WorkManager.getInstance(context)
                val liveData = workManager.getWorkInfosForUniqueWorkLiveData("SYNC_FEEDS")

                //If there isn't a work request queued already, go ahead and queue it
                liveData.observeForever(WorkInfoObserver(liveData, context))

            } catch (ex: Exception) {
                Logger.error("schedulePeriodicSync: error querying existing work, %s", ex.message)
                // If the query throws, scheduling goes ahead directly, which cancels and
                // re-enqueues the periodic work even if it already existed.
                schedulePeriodicSyncInternal(context)
            }

        }
    }
}
