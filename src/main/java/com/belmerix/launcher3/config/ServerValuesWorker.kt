/*
 * Runs a periodic background job that fetches Firebase Remote Config and notifies registered
 * extensions when new values are activated. enqueue adds extensions to a shared static list and
 * schedules unique periodic work every four hours on a connected network. doWork merges every
 * extension's defaults, sets them, fetches and activates, then calls onSuccess on each extension.
 * The list lives in memory only, so doWork sees just the extensions registered in its own process.
 */
package com.belmerix.launcher3.config

import android.content.Context
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.core.isDebuggable
import app.core.logException
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

@Keep
@HiltWorker
class ServerValuesWorker @AssistedInject constructor (
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG_SERVER_VALUES = "ServerValues"
        /**
         * Copy-on-write lets doWork iterate while enqueue or registerExtension adds items from
         * another thread.
         */
        private val sExtensions: MutableList<ServerValuesExtension> = java.util.concurrent.CopyOnWriteArrayList()

        @JvmStatic
        fun enqueue(context: Context, vararg extensions: ServerValuesExtension) {
            try {
                if (extensions.isNotEmpty()) {
                    for (e in extensions) {
                        registerExtension(e)
                    }
                }
                // KEEP leaves an already scheduled request untouched. Calling enqueue again only
                // registers extensions and doesn't restart the 4-hour period.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    TAG_SERVER_VALUES,
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(
                        ServerValuesWorker::class.java,
                        4, TimeUnit.HOURS
                    ).setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresBatteryNotLow(false)
                            .setRequiresStorageNotLow(false)
                            .setRequiresCharging(false)
                            .apply {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    setRequiresDeviceIdle(false)
                                }
                            }
                            .build()
                    ).build()
                )
            } catch (e: Exception) {
                Timber.e("enqueue: error enqueuing server values work, %s", e.message)
                // Enqueue failures are logged and reported, not rethrown to the caller.
                context.logException(
                    e = IllegalStateException(
                        "error enqueuing server values work", e
                    )
                )
            }
        }

        @JvmStatic
        fun registerExtension(extension: ServerValuesExtension) {
            // Duplicates are judged by equals, so the same extension is never stored twice.
            if (!sExtensions.contains(extension)) {
                sExtensions.add(extension)
            }
        }

    }

    /**
     * Built fresh on each read. Later extensions overwrite earlier ones on shared keys: if A gives
     * {k=1} and B gives {k=2}, the result is {k=2}.
     */
    private val defaultValuesMap: Map<String, Any>
        get() {
            val map: MutableMap<String, Any> = HashMap()
            for (e in sExtensions) {
                map.putAll(e.defaultValues)
            }
            return map
        }

    override suspend fun doWork(): Result {
        Timber.d("doWork: ")
        return try {
            FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(defaultValuesMap).await()
            // Debuggable builds lower the minimum fetch interval to 15 minutes (900 seconds) and
            // set a 15-second fetch timeout.
            if (applicationContext.isDebuggable) {
                FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(15))
                        .setFetchTimeoutInSeconds(TimeUnit.SECONDS.toSeconds(15))
                        .build()
                )
            }
            // fetchAndActivate yields false when nothing new was activated, for example when the
            // fetched values were already active.
            val activated = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
            Timber.d("doWork: activated = $activated")
            if (activated) {
                for (extension in sExtensions) {
                    extension.onSuccess(FirebaseRemoteConfig.getInstance())
                }
                Timber.d("doWork: server values updated")
            }
            // No new values is treated like a failure. Like any thrown error below, it returns
            // retry, so WorkManager reruns the job with backoff instead of waiting for the next
            // period.
            if (activated) Result.success() else Result.retry()
        } catch (throwable: Throwable) {
            Result.retry()
        }
    }

}
