/*
 * Schedules and runs an hourly background job that either refreshes or clears the cached CPA
 * offers. enqueueWork registers a single named periodic request. Each run checks the server flag
 * and runs ClearCpaOffersTask when the feature is off, or CpaOffersSyncTask otherwise, with the
 * offer DAO and icon helper injected through Hilt. Any thrown failure, including an unsuccessful
 * sync, is reported to WorkManager as a retry.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.ClearCpaOffersTask
import app.core.CpaSyncHelper
import java.util.concurrent.TimeUnit

@Keep
@HiltWorker
class CpaOffersSyncWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val cpaOfferDatabase: CpaOfferDatabase,
        private val cpaOffersIconCache: CpaSyncHelper

) : CoroutineWorker(appContext, workerParams) {

    companion object {

        private const val SYNC_WORK_NAME = "app_cpa_sync"

        @JvmStatic
        fun enqueueWork(context: Context) {

            // REPLACE cancels any request already scheduled under this name and installs this one,
            // so repeated calls restart the schedule instead of adding copies. Retries back off
            // exponentially from 2 minutes, and the first run waits 10 seconds.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    SYNC_WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequest.Builder(CpaOffersSyncWorker::class.java, 1, TimeUnit.HOURS)
                            .setBackoffCriteria(
                                    BackoffPolicy.EXPONENTIAL, 2, TimeUnit.MINUTES
                            )
                            .setConstraints(Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .setRequiresBatteryNotLow(true)
                                    .setRequiresStorageNotLow(true)
                                    .setRequiresCharging(false)
                                    .apply {
                                        // The device-idle constraint is only set on API 23 and
                                        // above.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            setRequiresDeviceIdle(false)
                                        }
                                    }
                                    .build())
                            .setInitialDelay(10, TimeUnit.SECONDS)
                            .build())

        }

    }

    override suspend fun doWork(): Result {
        // This is read outside runCatching, so an exception from the flag check is not turned into
        // a retry.
        val enabled = CpaOffersServerValues.isEnabled(applicationContext)
        return runCatching {

            if (!enabled) {
                ClearCpaOffersTask(applicationContext,
                        cpaOfferDatabase.cpaOfferDao, cpaOffersIconCache).run()
            } else {
                if (!CpaOffersSyncTask(applicationContext,
                        cpaOfferDatabase.cpaOfferDao, cpaOffersIconCache).run()) {
                    // Throws IllegalStateException so that a false result takes the same retry
                    // path as a thrown failure.
                    error("CPA offers sync did not complete")
                }
            }

        }.fold({ Result.success() }, { Result.retry() })
    }

}
