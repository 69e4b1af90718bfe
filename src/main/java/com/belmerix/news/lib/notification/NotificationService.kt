/*
 * Runs as a background worker that posts one local news notification built from a stored article.
 * enqueuePost packs an optional article and channel values into the work input and queues the
 * work. doWork filters by active hours and action, then calls postArticle. postArticle uses the
 * supplied article or falls back through pickArticle's time-widening search. It then creates the
 * channel, posts the notification under an id from nextNotificationId, marks the article seen and
 * records the notification through the DAO.
 */
package com.belmerix.news.lib.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.user.model.toNewsNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.DebugChecks
import app.core.NotificationChannels
import app.core.NotificationDao
import app.core.NotificationIntents
import app.core.NotificationScheduler
import app.core.NewsArticleDao
import app.core.NewsSourceDao
import app.core.NewsTopicDao
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.logEvent
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

@HiltWorker
class NotificationService @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val articleDao: NewsArticleDao,
    private val topicDao: NewsTopicDao,
    private val sourceDao: NewsSourceDao,
    private val notificationDao: NotificationDao,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val ACTION_POST_ARTICLE = "com.belmerix.news.lib.action.POST_ARTICLE"

        // cycles through ids 100..110
        fun nextNotificationId(context: Context): Int {
            // The counter lives in the shared preference store, so ids keep rotating across worker
            // runs; a missing key starts at 0. For example, a stored 10 is reset to 0 and the call
            // returns 110, so the next posting overwrites the oldest of the eleven slots.
            val prefs = PreferenceStore.getInstance(context)
            val nextId = prefs.getInt("launcher.next_notif_id", 0)
            val newId = if (nextId < 10) nextId + 1 else 0
            prefs.putInt("launcher.next_notif_id", newId)
            return 100 + nextId
        }

        /**
         * Every argument is optional; a null channel value is stored as null, so postArticle falls
         * back to derived names, and without an article postArticle picks one itself.
         */
        fun enqueuePost(
            context: Context,
            channelId: String? = null,
            channelName: String? = null,
            article: NewsArticle? = null
        ) {
            // The work waits for a connected network and a battery that is not low; the other
            // constraints are set off explicitly.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .setRequiresBatteryNotLow(true).apply {
                    // setRequiresDeviceIdle exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setRequiresDeviceIdle(false)
                    }
                }.build()

            val request =
                OneTimeWorkRequest.Builder(NotificationService::class.java).apply {
                    // With linear backoff, retries triggered by Result.retry in doWork wait 5, 10,
                    // 15 minutes and so on.
                    setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES)
                    setConstraints(constraints)
                    setInputData(Data.Builder().apply {
                        putString("action", ACTION_POST_ARTICLE)
                        putString("channel_id", channelId)
                        putString("channel_name", channelName)
                        if (article != null) {
                            // The article travels as JSON, which postArticle parses back with
                            // Gson.
                            putString("article", Gson().toJson(article))
                        }
                    }.build())
                }.build()
            // REPLACE under the action name means a newer request cancels any pending or running
            // posting, so at most one is queued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                ACTION_POST_ARTICLE, ExistingWorkPolicy.REPLACE, request
            )
        }
    }

    /**
     * A title containing "obit" in any case, for example "Obituary: ...", makes the article
     * unpostable, as does an empty title.
     */
    private fun isPostable(it: NewsArticle): Boolean {
        return it.title.isNotEmpty() && !it.title.lowercase().contains("obit")
    }

    /**
     * Tries sources from narrowest to widest and returns the first hit. The reference time only
     * moves back, so the cutoffs are 12, 24 and then 96 hours before now.
     */
    private fun pickArticle(): NewsArticle? {
        val sources = sourceDao.getAll()
        val sourceUrls = sources.map { it.url }.toList()

        // first article from a saved source that was neither clicked nor seen
        val followed = articleDao.getBySourceUrls(sourceUrls)
            .firstOrNull { !it.clicked && !it.seen }
        // Only this stage skips articles already seen or clicked; the later stages check
        // isPostable alone.
        if (followed != null) {
            return followed
        }

        // last 12 hours, any topic except the excluded one
        val refCalendar = Calendar.getInstance()
        refCalendar.add(Calendar.HOUR_OF_DAY, -12)
        // If the excluded topic is not found, the id falls back to 0, and only topic id 0 is
        // filtered out.
        val topicId =
            topicDao.getByName(applicationContext.getString(R.string.excluded_topic_name))?.id
                ?: 0L
        // Inside mapNotNull the lambda parameter shadows the excluded id, so each candidate topic
        // is queried with its own id. The sequence is lazy, so querying stops at the first topic
        // that yields a postable article.
        var article = articleDao.getTopicIds()
            .asSequence().filter { it != topicId }.mapNotNull { topicId ->
                articleDao.getRecentByTopic(
                    topicId,
                    refCalendar.getTime().getTime(), 25
                ).firstOrNull { article -> isPostable(article) }
            }.firstOrNull()

        if (article != null) {
            return article
        }

        // another 12 hours back, fallback topic
        refCalendar.add(Calendar.HOUR_OF_DAY, -12)
        val fallbackTopicId =
            topicDao.getByName(applicationContext.getString(R.string.fallback_topic_name))?.id
                ?: 0L
        // A fallback topic missing from the DAO gives id 0, and this stage is then skipped.
        if (fallbackTopicId > 0L) {
            article = articleDao.getRecentByTopic(
                fallbackTopicId,
                refCalendar.getTime().getTime(), 25
            ).firstOrNull { article -> isPostable(article) }
        }

        if (article != null) {
            return article
        }

        // another 3 days back, any topic except the excluded one, in random order
        refCalendar.add(Calendar.DAY_OF_YEAR, -3)
        // The topic list here comes from topicDao rather than articleDao, and shuffling varies
        // which topic wins across runs.
        article = topicDao.getIds()
            .asSequence().filter { it != topicId }.shuffled().mapNotNull { topicId ->
                articleDao.getRecentByTopic(
                    topicId,
                    refCalendar.getTime().getTime(), 25
                ).firstOrNull { article -> isPostable(article) }
            }.firstOrNull()

        if (article != null) {
            return article
        }

        // any article since the reference time
        article = articleDao.getSince(refCalendar.getTime().getTime())

        if (article != null) {
            return article
        }

        return null
    }

    private fun postArticle() {
        // An article passed through the input data takes priority over the search.
        var article = inputData.getString("article")?.let {
            Gson().fromJson(it, NewsArticle::class.java)
        } ?: pickArticle()
        if (article != null) {
            val topic =
                if (article.topicId != null) topicDao.getById(article.topicId!!.toLong()) else null
            // Precedence runs input value, article source, topic name, then the default string
            // resource.
            val channelName =
                (inputData.getString("channel_name") ?: article.source ?: topic?.name
                    ?: applicationContext.getString(R.string.default_channel_name))
            // A derived id lowercases the name and replaces spaces with dashes, so "World News"
            // becomes "world-news".
            val channelId =
                (inputData.getString("channel_id") ?: channelName.lowercase().replace(" ", "-"))

            // The channel is created before notify, because on Android 8 and later a notification
            // posted to a missing channel is not shown.
            NotificationManagerCompat.from(applicationContext).apply {
                createNotificationChannel(
                    NotificationChannels.createChannel(
                        channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }

            // The same id is passed to both intents and to notify, which ties clicks and
            // dismissals to this notification.
            val executionId = nextNotificationId(applicationContext)
            val builder = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(
                    NotificationIntents.createContentIntent(
                        applicationContext,
                        executionId,
                        article
                    )
                )
                .setDeleteIntent(NotificationIntents.createDeleteIntent(applicationContext, executionId))
            NotificationManagerCompat.from(applicationContext).apply {
                notify(
                    executionId, NotificationChannels.decorateNotification(
                        builder, applicationContext, executionId, channelId, channelName,
                        article
                    ).build()
                )
            }
            applicationContext.logEvent("enticement_posted")
            // Marking the article seen keeps pickArticle's first stage from offering it again.
            article.seen = true
            articleDao.update(article)
            val newsNotification = article.toNewsNotification(
                executionId,
                "local",
                channelId,
                channelName
            )
            // The early return skips the log line, so the message is logged both when no article
            // was found and when the conversion gives null after posting.
            if (newsNotification != null) {
                notificationDao.insert(newsNotification)
                return
            }
        }
        Timber.d("postArticle: no suitable feed entry with image found")
    }

    override suspend fun doWork(): Result {
        try {
            val action = inputData.getString("action")

            Timber.d("doWork: action = [$action]")

            // Outside active hours the run ends with success rather than retry, so WorkManager
            // drops it; the debug check bypasses this gate.
            if (!DebugChecks.isEnabled(applicationContext) && !NotificationScheduler.isWithinActiveHours()) {
                Timber.d("doWork: don't bother me")
                return Result.success()
            }

            return when (action) {
                ACTION_POST_ARTICLE -> { postArticle(); Result.success() }
                else -> {
                    Timber.d("doWork: invalid action")
                    // An unknown or absent action fails permanently, with no retry.
                    Result.failure()
                }
            }
        } catch (e: Exception) {
            Timber.e("doWork: error posting notification, ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException(
                    "error posting notification",
                    e
                )
            )
            // Any exception is reported to Crashlytics and retried under the linear backoff set
            // when the work was queued.
            return Result.retry()
        }
    }
}
