/*
 * Refreshes the stored headline articles for one news topic in the background, then tells the
 * clock widget that the topic changed. doWork reads the topic id from its input data, loads the
 * topic, fetches headlines for the topic's category, tags each article with the topic id and
 * media, inserts them, and then notifies the widget provider. If the topic lookup or the fetch
 * yields nothing, the work returns failure before anything is inserted. The companion builds a
 * one-time request that needs a network connection and enqueues it under a name unique to the
 * topic.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.data.news.model.applyMedia
import com.belmerix.news.lib.data.news.model.applyTopicId
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.NewsArticleDao
import app.core.NewsDataSource
import app.core.NewsTopicDao
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class NewsClockWidgetWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val newsArticleDataSource: NewsDataSource,
    private val newsArticleDao: NewsArticleDao,
    private val newsTopicDao: NewsTopicDao
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A request without this key reads as -1, and that id is still passed to getById; the work
        // stops here only if the lookup throws or returns null.
        val topicId = inputData.getLong(INPUT_KEY_TOPIC_ID, -1L)
        Timber.tag("NEWS_CLOCK").d("doWork: topic id, $topicId")

        val topic = runCatching {
            newsTopicDao.getById(topicId)
        }.onFailure {
            Timber.tag("NEWS_CLOCK")
                .e("doWork: no topic found for id, ${it.message}", it)
        }.getOrNull() ?: return Result.failure()

        val articles = runCatching {
            // Only a Success state yields articles. A Failure state, any other state, or a thrown
            // exception all become null, and the work returns failure. An empty list is not null,
            // so it still reaches the insert and the widget notification.
            when (val state = newsArticleDataSource.fetchHeadlines(
                NewsCatcherArticlesRequest.Headlines(
                    topic.category
                )
            )) {
                is DataState.Success -> {
                    state.data.articles
                }
                is DataState.Failure -> {
                    Timber.tag("NEWS_CLOCK")
                        .d("doWork: invalid response, ${state.error}")
                    null
                }
                else -> null
            }
        }.onFailure { error ->
            Timber.tag("NEWS_CLOCK")
                .d("doWork: request error, ${error.message}", error)
        }.getOrNull() ?: return Result.failure()

        Timber.tag("NEWS_CLOCK")
            .d("doWork: inserted ${articles.size} articles")

        // Every article gets the input topic id and media resolved with the application context.
        // The insert is not wrapped in runCatching, so an exception here propagates out of doWork.
        newsArticleDao.insertAll(
            articles.map { article ->
                article
                    .applyTopicId(topicId)
                    .applyMedia(applicationContext)
            }
        )

        // This is reached only after insertAll has returned.
        NewsClockWidgetProvider.notifyTopicChanged(applicationContext, topic)

        return Result.success()
    }

    companion object {

        /**
         * This key is shared by enqueueForTopicId when it writes the id and by doWork when it
         * reads it.
         */
        const val INPUT_KEY_TOPIC_ID = "topic_id"

        fun enqueueForTopicId(
            context: Context,
            topicId: Long
        ) {
            // Network connectivity is the only required constraint; battery, storage and idle are
            // set as not required. Retries back off exponentially from 30 seconds.
            val request = OneTimeWorkRequest.Builder(NewsClockWidgetWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putLong(INPUT_KEY_TOPIC_ID, topicId)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30L,
                    TimeUnit.SECONDS
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresStorageNotLow(false)
                        .apply {
                            // setRequiresDeviceIdle exists only from API 23 (M), so older devices
                            // skip the call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            }
                        }
                        .build()
                )
                .build()

            // Each topic has its own unique name under REPLACE. Enqueuing again for the same topic
            // cancels that topic's existing work, so only its latest request runs.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "${NewsClockWidgetWorker::class.java.simpleName}_$topicId",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        /**
         * Delegates with the topic's id, so both entry points share the same unique work name.
         */
        fun enqueueForTopic(
            context: Context,
            topic: NewsTopic
        ) {
            enqueueForTopicId(context, topic.id)
        }

    }
}
