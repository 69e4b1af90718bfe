/*
 * Waits one hour after being scheduled for a package. If that package is still flagged in
 * CpasPreferences.isInstalled, it clears the flag and logs a "cpa_abandoned" analytics event.
 * Scheduling is unique work named after the package with REPLACE, so scheduling the same package
 * again restarts the wait. CpaOfferInstalledWorker.enqueue uses the same unique name, so it
 * replaces a check that is still waiting.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.CpasPreferences
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.logEvent
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Cpa offer abandoned worker
 */
@Keep
class CpaOfferAbandonedWorker(appContext: Context, params: WorkerParameters) : CpaOfferWorker(appContext, params) {

    /**
     * Do work
     */
    override suspend fun doWork(packageName: String?) : Result {
        Timber.d("doWork: package name = $packageName")
        
        // A null or empty name skips all work but still returns success, so the run is not
        // retried.
        if (packageName != null && packageName.isNotEmpty()) {
            // Check if we recently tried installing the package
            if (CpasPreferences.isInstalled(applicationContext, packageName)) {
                // Remove from pref
                CpasPreferences.removeInstalled(applicationContext, packageName)

                // Update analytics
                val store = PreferenceStore.getInstance(applicationContext)
                // The offer name is read from the launcher settings store under the package name
                // as key; when nothing is stored, the event target is "none".
                val cpaOfferName = store.getString(packageName, null)
                applicationContext.logEvent(
                     "cpa_abandoned",
                    mapOf("package_name" to packageName, "target" to (cpaOfferName ?: "none"))
                )
            }
        }

        return Result.success()
    }

    companion object {
        private const val DELAY = 1L

        /**
         * Enqueue worker with WorkManager.
         * @param context: used to get access to WorkManager
         * @param packageName: package to check
         */
        fun enqueue(context: Context, packageName: String) {
            // The request has no constraints, so it runs after the one-hour delay even without a
            // network; the package is passed in the input data under "package_name".
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(
                    packageName,
                    ExistingWorkPolicy.REPLACE,
                    // run work request after 1hr gratuity period
                    OneTimeWorkRequest.Builder(CpaOfferAbandonedWorker::class.java)
                        .setConstraints(
                            Constraints.NONE // run without network
                        )
                        .setInitialDelay(
                            DELAY, TimeUnit.HOURS
                        )
                        .setInputData(Data.Builder().putString("package_name", packageName).build())
                        .build()
                )
        }
    }
}
