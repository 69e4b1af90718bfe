/*
 * Runs the feed.db favorites migration as background work through WorkManager. enqueueMigration
 * schedules one request delayed by three seconds. When that request runs, doWork builds a
 * NewsV3MigrationHelper with the injected DAO and waits for migrate to finish. WorkManager
 * supplies the context and parameters as assisted arguments.
 */
package com.belmerix.news.lib.data.news.migration

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.NewsSourceDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class NewsV3MigrationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val workerParams: WorkerParameters,
    private val newsSourceDao: NewsSourceDao
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        Timber.d("doWork: ")
        val helper = NewsV3MigrationHelper(applicationContext, newsSourceDao)
       helper.migrate()
        // Success is returned whatever migrate did, because migrate logs its errors instead of
        // throwing them.
        return Result.success()
    }

    companion object {
        fun enqueueMigration(context: Context) {
            // Each call enqueues another request, since no unique work name is used.
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(NewsV3MigrationWorker::class.java)
                    .setInitialDelay(3, TimeUnit.SECONDS)
                    .build()
            )
        }
    }
}
