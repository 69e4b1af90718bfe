/*
 * Periodic job that keeps a single LOCAL news topic matched to the device's place. doWork takes
 * the last known location or, failing that, a geolocation, and builds a quoted search query from
 * the place name and its area1Name. It then inserts the topic or rewrites it when the query
 * changes, and schedule registers the job to run every twelve hours.
 */
package com.belmerix.news.lib.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.SyncConditions
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Keeps the LOCAL news topic on the user's place: named after the place, with the news query that
 * Discover builds for a location. A changed place resets the topic's fetch time.
 */
@HiltWorker
class LocalTopicWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val database: NewsDatabase,
    private val locationManager: LocationManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        if (!SyncConditions.canSync(applicationContext)) {
            // Retrying runs the job again with backoff instead of waiting for the next twelve-hour
            // period.
            return Result.retry()
        }
        val location = locationManager.getLastKnownLocation() ?: locationManager.getGeolocation()
        val name = location?.name
        if (name.isNullOrEmpty()) {
            Timber.d("doWork: no location")
            return Result.retry()
        }
        val area1Name = location.area1Name
        // For name Lyon and area Rhône the query is ("Lyon" AND "Rhône") OR "Rhône"; without an
        // area it is just "Lyon" in quotes.
        val query = if (!area1Name.isNullOrEmpty()) {
            "(\"$name\" AND \"$area1Name\") OR \"$area1Name\""
        } else {
            "\"$name\""
        }

        val dao = database.newsTopicDao()
        val topic = dao.getFirstByType(NewsTopic.Type.LOCAL)
        if (topic == null) {
            dao.insert(NewsTopic(type = NewsTopic.Type.LOCAL, name = name, category = "news", searchQuery = query))
        } else if (topic.searchQuery != query) {
            topic.name = name
            topic.searchQuery = query
            topic.lastFetched = 0
            dao.update(topic)
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "LocalTopic_v2"

        /**
         * The caller's policy decides whether an existing schedule under this name is kept or
         * replaced.
         */
        fun schedule(context: Context, existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy) {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG,
                existingPeriodicWorkPolicy,
                PeriodicWorkRequest.Builder(LocalTopicWorker::class.java, 12, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
        }
    }
}
