/*
 * Handles a package that has just been added. If the package is flagged in
 * CpasPreferences.isInstalled, the worker clears the flag, adds the package to the completed set
 * from getCpasInstalled and logs a "cpa_installed" event. For any non-empty name, flagged or not,
 * it then deletes the package's rows through cpaOfferDatabase.cpaOfferDao.deleteByKey.
 * CpaOfferInstallReceiver enqueues this worker on ACTION_PACKAGE_ADDED, and the database arrives
 * through Hilt assisted injection. Its unique work name is the package name, the same one
 * CpaOfferAbandonedWorker uses, so enqueueing here with REPLACE cancels that package's pending
 * abandoned check.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.CpasPreferences
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.logEvent
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Cpa offer installed worker
 */
@Keep
@HiltWorker
class CpaOfferInstalledWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase
) : CpaOfferWorker(appContext, params) {

    /**
     * Do work
     */
    override suspend fun doWork(packageName: String?) : Result {
        Timber.d("doWork: package name = $packageName")
        
        // A null or empty name skips the preference update and the database delete, but still
        // reports success.
        if (packageName != null && packageName.isNotEmpty()) {
            // Update preferences
            if (CpasPreferences.isInstalled(applicationContext, packageName)) {
                // Remove from pending
                CpasPreferences.removeInstalled(applicationContext, packageName)

                // Add to completed
                val installedPref = CpasPreferences.getCpasInstalled(applicationContext)
                // The result holds the earlier entries plus this package exactly once, so adding b
                // to {a, b} leaves {a, b}; a null preference starts a one-element set.
                val installedList = if (installedPref != null) {
                    val list = HashSet(installedPref)
                    list.add(packageName)
                    list
                } else {
                    setOf(packageName)
                }
                CpasPreferences.setCpasInstalled(applicationContext, installedList)

                // Update analytics
                val store = PreferenceStore.getInstance(applicationContext)
                // The offer name is looked up in the settings store by package name; if it is
                // missing, the event target is "none".
                val cpaOfferName = store.getString(packageName, null)
                applicationContext.logEvent(
                     "cpa_installed",
                    mapOf("package_name" to packageName, "target" to (cpaOfferName ?: "none"))
                )
            }

            // Remove the package's offers from the database
            cpaOfferDatabase.cpaOfferDao.deleteByKey(packageName)
        }

        return Result.success()
    }

    companion object {
        /**
         * Enqueue worker with WorkManager.
         * @param context: used to get access to WorkManager
         * @param packageName: package being installed. given by the package intent's scheme-specific part
         */
        fun enqueue(context: Context, packageName: String) {
            // The request waits for a connected network and sets exponential backoff starting at
            // one minute. With REPLACE, a second broadcast for the same package cancels any run
            // that is still queued.
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(
                    packageName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(CpaOfferInstalledWorker::class.java)
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            1,
                            TimeUnit.MINUTES)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .setInputData(Data.Builder().putString("package_name", packageName).build())
                        .build()
                )
        }
    }
}
