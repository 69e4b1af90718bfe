/*
 * Keeps all DEFAULT-type topics refreshed on a periodic schedule. enqueuePeriodicSync reads two
 * preferences: whether sync is on, and the interval in hours. It either cancels the unique
 * periodic work or (re)schedules it under the caller's policy. Each run walks the topics one by
 * one and fetches headlines by category. It stores the tagged articles and notifies both the topic
 * widget and the news clock widget. An error for one topic is logged and the loop moves on to the
 * next topic; only cancellation escapes. The run itself always reports success.
 */
package com.belmerix.news.lib.data.news.workers

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.data.news.model.applyMedia
import com.belmerix.news.lib.data.news.model.applyTopicId
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetProvider
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.NewsArticleDao
import app.core.NewsDataSource
import app.core.NewsTopicDao
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

@HiltWorker
class NewsTopicsSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val newsArticleDataSource: NewsDataSource,
    private val newsArticleDao: NewsArticleDao,
    private val newsTopicDao: NewsTopicDao
) : CoroutineWorker(appContext, workerParams) {

    companion object {

        // Sync interval in hours, defaulting to 2
        private fun readSyncFrequency(context: Context): Int {
            return PreferenceStore.getInstance(context)
                .getString("pref_sync_frequency", null)
                ?.let {
                    it.toInt()
                } ?: 2
        }

        private fun isSyncEnabled(context: Context): Boolean {
            // When "pref_sync" has never been set, sync counts as enabled.
            return PreferenceStore.getInstance(context).getBoolean("pref_sync", true)
        }

        /**
         * The caller picks the policy. KEEP leaves an existing schedule untouched, while a
         * replacing policy applies a changed interval.
         */
        fun enqueuePeriodicSync(context: Context, existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy) {
            if (!isSyncEnabled(context)) {
                val workManager = WorkManager.getInstance(context)
                // When sync is off, any existing schedule under "NewsTopicsSync" is cancelled and
                // nothing new is enqueued.
                workManager.cancelUniqueWork("NewsTopicsSync")
                return
            }

            val frequency = readSyncFrequency(context).toLong()
            // The period is the preference value in hours, with a 10-minute flex window. For
            // example, a value of 2 lets each run happen in the last 10 minutes of every 2-hour
            // period. The initial delay below also equals one full period, so the first run does
            // not start right after scheduling.
            val request = PeriodicWorkRequestBuilder<NewsTopicsSyncWorker>(frequency, TimeUnit.HOURS, 10, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(true)
                        .apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            }
                        }
                        .build()
                )
                .setInitialDelay(frequency, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork("NewsTopicsSync", existingPeriodicWorkPolicy, request)
        }
    }

    override suspend fun doWork(): Result {
        // Topics are synced one after another in the same coroutine. A slow topic therefore delays
        // every topic after it in the list.
        newsTopicDao.getByType(NewsTopic.Type.DEFAULT)
            .forEach { topic ->
                try {
                    val request = NewsCatcherArticlesRequest.Headlines(topic.category)
                    val response = newsArticleDataSource.fetchHeadlines(request)
                    if (response is DataState.Success) {
                        val articleResponse = response.data
                        val articles = articleResponse.articles
                        if (articles != null) {
                            val sanitizedArticles = articles
                                .map {
                                    it.applyTopicId(topic.id).applyMedia(applicationContext)
                                }
                            val result = newsArticleDao.insertAll(sanitizedArticles)
                            // A non-null insert result triggers refresh notices for both widget
                            // kinds for this topic.
                            if (result != null) {
                                NewsTopicAppWidgetProvider.notifyTopicChanged(applicationContext, topic)
                                NewsClockWidgetProvider.notifyTopicChanged(applicationContext, topic)
                            }
                        }
                    }
                } catch (error: Throwable) {
                    // Cancellation is rethrown so that a stop from WorkManager ends the loop.
                    // Otherwise the catch would swallow it and the remaining topics would still be
                    // fetched.
                    if (error is CancellationException) throw error
                    Timber.e(error, "doWork: error syncing topic. ${error.message}")
                }
            }
        // Success is returned even when every topic failed. The 5-minute exponential backoff
        // therefore never applies, and the next attempt is simply the next period.
        return Result.success()
    }
}
