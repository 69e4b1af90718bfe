/*
 * Runs as a periodic background job that fetches the trending topics list from a remote API and,
 * when the server reports a new day, replaces the stored trending topics in the local news
 * database. `enqueue` schedules `doWork` every 4 hours under one unique work name. Each run checks
 * sync conditions, picks the debug or production endpoint, and compares the server's last-modified
 * day with the day saved in preferences. Only when the two days differ does it map the response
 * items to `NewsTopic` rows, swap them in and save the new day. The saved preference value is the
 * only state carried between runs.
 */
package com.belmerix.news.lib.worker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.DebugChecks
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SameDayChecker
import app.core.SyncConditions
import app.core.TrendingTopicsClient
import app.core.normalize
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressLint("LogNotTimber")
@HiltWorker
class TrendingTopicsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val database: NewsDatabase,
    private val trendingTopicsApi: TrendingTopicsClient.TrendingTopicsApi
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Only year-month-day is kept, so the saved value holds no time of day. The same instance both
     * formats it and parses it back.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    /**
     * Returns retry when sync is not allowed. Returns success even when nothing is written: an
     * unsuccessful response, a null body, a null `lastModified` or the same day. Any thrown error
     * gives failure rather than retry, so the backoff from `enqueue` applies only to the `canSync`
     * case.
     */
    override suspend fun doWork(): Result {
        Log.d(TAG, "doWork: ")
        return try {
            if (!SyncConditions.canSync(applicationContext)) {
                // A retry is delayed by the exponential backoff set in `enqueue`, starting at 5
                // minutes.
                return Result.retry()
            }

            // get new topics
            val response = if (DebugChecks.isDebug(applicationContext)) {
                trendingTopicsApi.fetchTrendingTopicsDev()
            } else {
                trendingTopicsApi.fetchTrendingTopics()
            }

            // check for duplicate response
            val preferences = PreferenceStore.getInstance(applicationContext)
            // This is null when no day has been saved yet, so the first successful response with a
            // `lastModified` always rewrites the topics.
            val lastModifiedDate = preferences.getString(PREF_LAST_MODIFIED, null)
                ?.let { dateFormat.parse(it) }
            if (response.isSuccessful()) {
                response.body()?.let {
                    // When both timestamps fall on the same day per `SameDayChecker`, the stored
                    // topics stay untouched, even if the server list changed later that day.
                    it.lastModified?.let { lastModified ->
                        if (lastModifiedDate == null || !SameDayChecker.isSameDay(
                                lastModifiedDate.time,
                                lastModified.time
                            )
                        ) {

                            // Items without a query are dropped. The name uses the translation
                            // keyed by the device language code (for example "de"), then
                            // `displayName`, then the normalized query.
                            val topics = it.trendingTopics?.mapNotNull { topic ->
                                topic.query?.let { query ->
                                    NewsTopic(
                                        type = NewsTopic.Type.TRENDING,
                                        name = Locale.getDefault().language.let { locale ->
                                            topic.translations?.get(locale)
                                                ?: topic.displayName
                                                ?: query.normalize()
                                        },
                                        category = "news",
                                        searchQuery = query,
                                        widget = topic.widget,
                                        widgetNative = topic.widgetNative,
                                        faIconName = topic.faIconName,
                                        faIconColor = topic.faIconColor
                                    )
                                }
                            }

                            // delete old and insert new topics
                            topics?.let { newTopics ->
                                database.newsTopicDao().deleteByType(NewsTopic.Type.TRENDING)
                                // Old trending rows are deleted before the insert. An empty list
                                // therefore clears them. A null list keeps the old rows, yet the
                                // new day is still saved below.
                                database.newsTopicDao().insertAll(newTopics)
                            }

                            // save new modification date
                            PreferenceStore.getInstance(applicationContext).putString(
                                PREF_LAST_MODIFIED,
                                dateFormat.format(lastModified)
                            )
                        }
                    }
                }
            }
            Result.success()
        } catch (e: Throwable) {
            // Only the message is logged, not the stack trace.
            Timber.e("doWork: error syncing trending topics. ${e.message}")
            Result.failure()
        }
    }

    companion object {

        /**
         * Also used as the unique work name, so at most one schedule exists. The policy passed to
         * `enqueue` decides whether an existing one is kept or replaced.
         */
        private const val TAG = "TrendingTopics_v2"
        private const val PREF_LAST_MODIFIED = "trending_topics_last_modified"

        fun enqueue(
            context: Context,
            existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy
        ) {
            Log.d(TAG, "enqueue: ")
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG,
                existingPeriodicWorkPolicy,
                PeriodicWorkRequest.Builder(
                    TrendingTopicsWorker::class.java,
                    4,
                    TimeUnit.HOURS
                ).setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    5,
                    TimeUnit.MINUTES
                ).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresStorageNotLow(false)
                    .setRequiresCharging(false).apply {
                        // `setRequiresDeviceIdle` exists only from API 23, hence the version
                        // guard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setRequiresDeviceIdle(false)
                        }
                    }.build()).build()
            )
        }
    }
}
