/*
 * Schedules and runs a one-time background job that sets up the OneSignal push SDK once a user id
 * exists, and handles taps on its notifications. enqueue stores the OneSignal app id in the work
 * input and asks for a connected network and a 60 second delay. doWork reads that id and retries
 * with backoff until the user id property is present. It then configures OneSignal, links the
 * device to that user id and installs a tap handler. onNotificationOpened logs a click event
 * through OnesignalNotificationServiceExtension.logEvent and opens the notification's launch URL,
 * preferring this app's own activities.
 */
package com.belmerix.launcher3.push

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import com.android.launcher3.R
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.core.NoOpHandler
import app.core.firebaseRequests
import app.core.isDebuggable
import app.core.showToast
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class OneSignalInitWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    companion object {
        /**
         * REPLACE under the fixed name "OneSignalInit" means a second call cancels any pending run
         * and starts over with the new app id and a fresh 60 second delay. The exponential backoff
         * starting at 10 seconds spaces out every Result.retry from doWork.
         */
        @JvmStatic
        fun enqueue(context: Context, appId: String) = WorkManager.getInstance(context).enqueueUniqueWork(
            "OneSignalInit",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<OneSignalInitWorker>()
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresStorageNotLow(false)
                        .setRequiresCharging(false)
                        .also { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.setRequiresDeviceIdle(false) }
                        .build()
                )
                .setInitialDelay(60, TimeUnit.SECONDS)
                .setInputData(
                    Data.Builder()
                        .putString("app_id", appId)
                        .build()
                )
                .build()
        )

        /**
         * A tap is always logged first. A null or empty launch URL leaves the tap with no activity
         * to open.
         */
        private fun onNotificationOpened(worker: OneSignalInitWorker, openedResult: OSNotificationOpenedResult) {
            val notification = openedResult.notification
            OnesignalNotificationServiceExtension.logEvent(
                worker.applicationContext,
                notification,
                "push_notification_click"
            )

            val launchUrl = openedResult.notification.launchURL
            if (launchUrl != null && launchUrl.isNotEmpty()) {
                runCatching {
                    val context = worker.applicationContext
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl))
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Open the link inside this app when one of its activities can handle it
                    val isInAppDeepLink = runCatching {
                        // The check runs on a copy, so the real intent is pinned to this package
                        // only when an activity here resolves it. Otherwise any app may handle the
                        // URL, and a lookup error counts as no match.
                        worker.applicationContext.packageManager.resolveActivity(
                            Intent(intent)
                                .setPackage(worker.applicationContext.packageName),
                            0
                        ) != null
                    }.getOrDefault(false)
                    if (isInAppDeepLink) {
                        intent.setPackage(worker.applicationContext.packageName)
                    }
                    // startActivity is called on the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set. Any failure, such as no handler for the URL,
                    // is logged and shown as a toast.
                    context.startActivity(intent)
                }
                    .onFailure {
                        Timber.e("notificationOpened: error. ${it.message}")
                        worker.applicationContext.showToast(R.string.toast_activity_not_found)
                    }
            }
        }
    }

    /**
     * A missing app id fails for good, since retrying cannot supply it. A missing user id, or any
     * exception thrown while setting up, returns retry and lets the backoff apply.
     */
    override suspend fun doWork(): Result = runCatching {
        val oneSignalAppId = inputData.getString("app_id").orEmpty()
        if (oneSignalAppId.isEmpty()) {
            Timber.d("doWork: invalid OneSignal app id")
            return Result.failure()
        }
        // The user id is read through firebaseRequests. Until it is non-empty the job keeps
        // retrying, so OneSignal is never set up without an external user id.
        val userId = applicationContext.firebaseRequests.getUserProperty("user_id").orEmpty()
        if (userId.isEmpty()) {
            Timber.d("doWork: waiting for user id")
            return Result.retry()
        }

        // Console logging is DEBUG only in debuggable builds. The second argument, for visual
        // alerts, is always NONE.
        OneSignal.setLogLevel(
            if (applicationContext.isDebuggable) OneSignal.LOG_LEVEL.DEBUG else OneSignal.LOG_LEVEL.NONE,
            OneSignal.LOG_LEVEL.NONE
        )
        // The SDK gets the context first, then the app id, then the external user id tying this
        // device to the Firebase user property.
        OneSignal.initWithContext(applicationContext)
        OneSignal.setAppId(oneSignalAppId)
        OneSignal.setExternalUserId(userId)
        OneSignal.setInAppMessageLifecycleHandler(NoOpHandler())
        // The handler captures this worker and later uses only its applicationContext, which is
        // still valid after the job has finished.
        OneSignal.setNotificationOpenedHandler { openedResult -> onNotificationOpened(this, openedResult) }
        Timber.d("doWork: OneSignal initialized")
        Result.success()
    }.getOrElse {
        Result.retry()
    }
}
