/*
 * Startup initializer that runs after logging, settings and WorkManager are ready. It clears old
 * unique work by name, then schedules the periodic news workers, the next notification and a
 * database migration. It is registered for its side effects and returns itself as the component
 * value.
 */
package com.belmerix.news.lib.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.core.NotificationScheduler
import com.belmerix.launcher3.app.LoggingInitializer
import com.belmerix.launcher3.app.WorkManagerInitializer
import com.belmerix.news.lib.data.news.migration.NewsV3MigrationWorker
import com.belmerix.news.lib.data.news.workers.NewsTopicsSyncWorker
import com.belmerix.news.lib.worker.LocalTopicWorker
import com.belmerix.news.lib.worker.TrendingTopicsWorker
import timber.log.Timber

@Keep
class NewsWorkersInitializer : Initializer<NewsWorkersInitializer> {
    /**
     * androidx.startup creates these first. WorkManagerInitializer must run before
     * WorkManager.getInstance below, and settings defaults must exist before workers read them.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            LoggingInitializer::class.java,
            NewsSettingsInitializer::class.java,
            WorkManagerInitializer::class.java)

    override fun create(context: Context): NewsWorkersInitializer {
        Timber.d("create: ")
        // Cancel legacy unique work; failures are only logged
        kotlin.runCatching {
            WorkManager.getInstance(context).apply {
                cancelUniqueWork("SYNC_FEED")
                cancelUniqueWork("SYNC_FEEDS")
                cancelUniqueWork("LocalTopic")
                cancelUniqueWork("TrendingTopics")
                // Drops records of finished work so the cancelled entries do not linger in
                // WorkManager's database.
                pruneWork()
            }
        }.onFailure {
            Timber.e( "create: error canceling legacy work")
        }

        // KEEP leaves an already scheduled periodic job with the same unique name untouched, so
        // running this on every app start does not reset its timing.
        LocalTopicWorker.schedule(context, ExistingPeriodicWorkPolicy.KEEP)
        TrendingTopicsWorker.enqueue(context, ExistingPeriodicWorkPolicy.KEEP)
        NewsTopicsSyncWorker.enqueuePeriodicSync(context, ExistingPeriodicWorkPolicy.KEEP)
        NotificationScheduler.scheduleNextNotification(context)
        // Wrapped on its own so a migration enqueue failure is logged instead of crashing app
        // startup.
        kotlin.runCatching {
            NewsV3MigrationWorker.enqueueMigration(context)
        }.onFailure {
            Timber.e( "create: error migrating legacy databases")
        }
        return this
    }
}
