/*
 * Posts the notification for a top-stories push after WorkManager runs it. enqueue copies the FCM
 * data map into the work's input data and schedules it as unique work that needs a connected
 * network. doWork rebuilds a MobileWebPushMessage from that data, creates the notification channel
 * where needed, posts the notification and logs a display event. It returns failure when the data
 * does not parse or when anything throws.
 */
package com.belmerix.spoco.push

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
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
import app.core.logEvent
import app.core.logException
import com.google.firebase.messaging.RemoteMessage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Shows the notification for a mobile web push message passed in as input data
 */
@Keep
@HiltWorker
class MobileWebPushWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        return try {
            // enqueue stored the raw FCM data map, so each value is turned back into a string
            // before the same parser the receiver uses is applied.
            inputData.keyValueMap.entries
                .associate { it.key to it.value.toString() }
                .let { MobileWebPushMessage.from(it) }
                ?.let {
                    val manager = NotificationManagerCompat.from(applicationContext)

                    // Notification channels exist only from API 26, so the channel must be created
                    // before notify on those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.createNotificationChannel(applicationContext, manager)
                    }

                    // Posting again with the same notificationId replaces the earlier notification
                    // instead of adding a second one.
                    manager.notify(it.notificationId, it.getNotification(applicationContext))
                    val url = it.articleUrl.substringAfterLast('/')
                    applicationContext.logEvent("mw_push_notification_display", mapOf("id" to it.articleId.toString(), "url" to url))
                    Result.success()
                } ?: Result.failure()
        } catch (t: Throwable) {
            // Any error, from parsing or from notify, is reported and ends the work as failed.
            applicationContext.logException("caught_exception", MobileWebPushException("push worker error", t))
            Result.failure()
        }
    }

    companion object {
        /**
         * REPLACE cancels any pending or running work with the same name. Only the newest push for
         * that name is shown.
         */
        fun enqueue(context: Context, workName: String, message: RemoteMessage) {
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(MobileWebPushWorker::class.java)
                        .setInputData(Data.Builder().putAll(message.data as Map<String, Any>).build())
                        .setConstraints(Constraints.Builder().apply {
                            // The work waits until any network is connected; the other constraints
                            // are switched off.
                            setRequiredNetworkType(NetworkType.CONNECTED)
                            setRequiresCharging(false)
                            setRequiresBatteryNotLow(false)
                            setRequiresStorageNotLow(false)
                            // setRequiresDeviceIdle exists only from API 23.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            }
                        }.build())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                        .build()
                )
        }
    }
}
