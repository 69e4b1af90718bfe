/*
 * Runs a one-time headline sync for a single topic. The companion builds a request that carries
 * the topic id as input data, needs a connected network, and is enqueued under one unique name.
 * doWork reads that id back and loads the topic. It then fetches headlines for the topic's
 * category, tags each article with the topic id and media, and stores them. The topic's app widget
 * is told to refresh only when the insert returns a non-null result.
 */
package com.belmerix.news.lib.data.news.workers

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.data.news.model.applyMedia
import com.belmerix.news.lib.data.news.model.applyTopicId
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.NewsArticleDao
import app.core.NewsDataSource
import app.core.NewsTopicDao
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class NewsTopicSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val newsArticleDataSource: NewsDataSource,
    private val newsArticleDao: NewsArticleDao,
    private val newsTopicDao: NewsTopicDao
) : CoroutineWorker(appContext, workerParams) {

    companion object {

        fun enqueueForTopic(context: Context, topic: NewsTopic) {
            enqueueSync(context, topic.id)
        }

        /**
         * The unique work name is the same for every topic, and the policy is REPLACE. So
         * enqueueing topic B while topic A's sync is pending or running cancels A's sync in favour
         * of B's.
         */
        fun enqueueSync(context: Context, topicId: Long) {
            val request = OneTimeWorkRequestBuilder<NewsTopicSyncWorker>()
                .setInputData(Data.Builder().putLong("topic_id", topicId).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresStorageNotLow(false)
                        .apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            }
                        }
                        .build()
                )
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniqueWork("NewsTopicSync", ExistingWorkPolicy.REPLACE, request)
        }
    }

    override suspend fun doWork(): Result {
        // If the input has no "topic_id" key, the id falls back to -1. The topic lookup then
        // decides the outcome, and a null topic ends the work as a success, so it is not retried.
        val topicId = inputData.getLong("topic_id", -1L)
        // Nothing to sync when the topic no longer exists
        val topic = newsTopicDao.getById(topicId) ?: return Result.success()
        // Any Throwable from the fetch, the mapping or the insert is logged and turns into
        // failure. This includes coroutine cancellation. doWork never returns retry, so the
        // 15-second exponential backoff set in enqueueSync never comes into play.
        try {
            val request = NewsCatcherArticlesRequest.Headlines(topic.category)
            val response = newsArticleDataSource.fetchHeadlines(request)
            // A non-Success DataState or a null article list falls through to success without
            // writing anything or notifying the widget.
            if (response is DataState.Success) {
                val articleResponse = response.data
                val articles = articleResponse.articles
                if (articles != null) {
                    val sanitizedArticles = articles
                        .map {
                            it.applyTopicId(topic.id).applyMedia(applicationContext)
                        }
                    val result = newsArticleDao.insertAll(sanitizedArticles)
                    if (result != null) {
                        NewsTopicAppWidgetProvider.notifyTopicChanged(applicationContext, topic)
                    }
                }
            }
        } catch (error: Throwable) {
            Timber.e(error, "doWork: error syncing topic. ${error.message}")
            return Result.failure()
        }
        return Result.success()
    }
}
