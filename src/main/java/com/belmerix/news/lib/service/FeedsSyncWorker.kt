/*
 * Syncs every stored feed that is due, at an hourly interval the user chooses, and keeps one
 * unique periodic job named "SYNC_FEEDS" scheduled. ensurePeriodicSync checks once whether that
 * work exists. It calls enqueuePeriodicSync only when nothing is found or the query throws, and
 * enqueuePeriodicSync cancels the job and enqueues it again with network and battery constraints.
 * doWork reads the same "pref_sync" switch and frequency setting, skips feeds fetched recently,
 * syncs the rest one by one and stores the finish time in settings.
 */
package com.belmerix.news.lib.service

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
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
import com.belmerix.news.lib.data.FeedDao
import com.belmerix.news.lib.data.FeedEntryDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import common.Logger
import java.util.concurrent.TimeUnit

@HiltWorker
class FeedsSyncWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val mSettings: Settings,
        private val mRssFeedDao: FeedDao,
        feedEntryDao: FeedEntryDao) : SyncWorker(appContext, workerParams, mSettings, mRssFeedDao, feedEntryDao) {

    /**
     * Overrides the base class property with the injected DAO; the feed loop reads through it.
     */
    override val rssFeedDao: FeedDao
        get() = mRssFeedDao

    /**
     * Returns success even when some feeds fail, because each feed's exception is caught inside
     * the loop. A bad frequency string throws before the loop and is not caught here.
     */
    override suspend fun doWork(): Result {
        val settings = Settings.getInstance(applicationContext)
        // When sync is off, returns at once without touching feeds or the last-sync time.
        if (!settings.getBoolean("pref_sync", true)) {
            return Result.success()
        }

        //how often to refresh
        val refreshRate = readSyncFrequency(settings).toLong()
        // With the default of 2 hours this is 7,200,000 ms.
        val syncMillis = TimeUnit.HOURS.toMillis(refreshRate)

        //spin through feeds and sync
        rssFeedDao.getAll().forEach {
            try {
                // A feed with no fetch date has never been fetched and is always synced.
                val fetchDate = it.fetchDate
                if (fetchDate != null) {
                    val elapsed = System.currentTimeMillis() - fetchDate.time
                    // The 10-minute margin equals the job's flex interval, so an early run still
                    // syncs feeds. With a 2-hour rate the cutoff is 6,600,000 ms: a feed fetched
                    // 105 minutes ago (6,300,000) is skipped, and one fetched 112 minutes ago
                    // (6,720,000) is synced.
                    if (elapsed < syncMillis - TimeUnit.MINUTES.toMillis(10)) {
                        it.url
                        return@forEach
                    }
                }
                it.url
                syncFeed(it)

                //update widgets
                NewsFeedAppWidgetProvider.updateWidgets(applicationContext, it)
            } catch (e: java.lang.Exception) {
                Logger.error("doWork: error syncing rss feed, %s", e.message)
            }
        }

        //save last sync ts
        settings.putLong("launcher.last_feeds_sync_time", System.currentTimeMillis())

        return Result.success()
    }

    companion object {

        /**
         * The setting is a string of hours, and a missing value gives 2. A non-numeric string
         * makes toInt throw NumberFormatException to the caller.
         */
        private fun readSyncFrequency(settings: Settings): Int {
            val strFrequency = settings.getString("pref_sync_frequency", null)
            return strFrequency?.toInt() ?: 2
        }

        /**
         * Cancelling first removes the job when sync is turned off. When sync is on, the work runs
         * every periodicRate hours, within the last 10 minutes of each period, and only on a
         * connected network with battery not low.
         */
        private fun enqueuePeriodicSync(context: Context) {
            try {
                val workManager = WorkManager.getInstance(context)
                //always cancel it first
                workManager.cancelUniqueWork("SYNC_FEEDS")

                val settings = Settings.getInstance(context)
                val syncOn = settings.getBoolean("pref_sync", true)
                if (syncOn) {
                    val periodicRate = readSyncFrequency(settings)
                    val constraintsBuilder = Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresStorageNotLow(false)
                            .setRequiresBatteryNotLow(true)
                            .setRequiresCharging(false)
                    // setRequiresDeviceIdle exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        constraintsBuilder.setRequiresDeviceIdle(false)
                    }
                    val workRequest = PeriodicWorkRequest.Builder(FeedsSyncWorker::class.java, periodicRate.toLong(), TimeUnit.HOURS, 10, TimeUnit.MINUTES)
                            .setConstraints(constraintsBuilder.build())
                            .build()
                    workManager.enqueueUniquePeriodicWork("SYNC_FEEDS", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
                }
            } catch (e: java.lang.Exception) {
                Logger.error("schedulePeriodicSyncInternal: error enqueuing periodic work, %s", e.message)
            }
        }

        /**
         * The observer removes itself on its first callback, so the check runs once.
         * observeForever must be called on the main thread; otherwise it throws, and the catch
         * below enqueues directly.
         */
        fun ensurePeriodicSync(context: Context) {
            try {
                val workManager = WorkManager.getInstance(context)
                val data = workManager.getWorkInfosForUniqueWorkLiveData("SYNC_FEEDS")
                data.observeForever(object : Observer<List<WorkInfo>> {
                    override fun onChanged(workInfos: List<WorkInfo>) {
                        //clean up, just one shot
                        data.removeObserver(this)

                        //no existing work found, schedule it
                        if (workInfos == null || workInfos.isEmpty()) {
                            // Any returned entry, whatever its state, counts as existing work, so
                            // nothing is enqueued.
                            enqueuePeriodicSync(context)
                        }
                    }
                })
            } catch (e: Exception) {
                Logger.error("schedulePeriodicSync: error querying existing work, %s", e.message)
                // If the query fails, scheduling goes ahead anyway; REPLACE keeps the job to one.
                enqueuePeriodicSync(context)
            }
        }
    }
}
