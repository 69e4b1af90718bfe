/*
 * Schedules a one-time background job that runs three days after scheduling, once the device has a
 * network connection, reports a conversion event to the Adjust SDK, and then records in Settings
 * that the event was sent. scheduleConversion enqueues the work under the tag
 * "AdjustEventScheduler", and isScheduled observes that same tag, so the two strings must stay
 * identical. doWork is called by WorkManager when the delay and constraints are met.
 */
package com.belmerix.launcher3.services

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.launcher3.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.belmerix.launcher3.settings.Settings
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class AdjustConversionWorker @AssistedInject constructor(
        @Assisted
        appContext: Context,
        @Assisted
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Any exception from tracking or from the settings write becomes Result.retry(), so
        // WorkManager runs the job again later; the flag is written only after trackEvent returns.
        return runCatching {
            Timber.d("doWork: logging conversion event")
            val event = AdjustEvent(
                applicationContext.getString(R.string.launcher_conversion_id)
            )
            Adjust.trackEvent(event)
            // putBoolean uses apply(), so the flag reaches disk asynchronously.
            Settings.getInstance(applicationContext).putBoolean("launcher.adjust_conversion", true)
            Result.success()
        }.getOrElse { Result.retry() }
    }

    companion object {
        @JvmStatic
        fun isScheduled(context: Context): LiveData<Boolean> {
            val workInfos = WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData("AdjustEventScheduler")
            // This is true whenever WorkManager still holds any work info for the tag, including
            // finished or cancelled work that has not yet been pruned, so it does not strictly
            // mean a job is pending.
            return workInfos.map { it.isNotEmpty() }
        }

        @JvmStatic
        fun scheduleConversion(context: Context) {
            Timber.d("scheduleConversion: ")
            val wm = WorkManager.getInstance(context)
            val request = OneTimeWorkRequest.Builder(AdjustConversionWorker::class.java)
                .addTag("AdjustEventScheduler")
                .setInitialDelay(3L, TimeUnit.DAYS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresStorageNotLow(false)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresCharging(false)
                        .apply {
                            // setRequiresDeviceIdle exists only from API 23, hence the version
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            }
                        }
                        .build()
                )
                .build()
            // Plain enqueue is not unique, so each call adds another job and each job tracks the
            // event again.
            wm.enqueue(request)
        }
    }

}
