/*
 * Background job that reads the last known location, requests current weather for it in the user's
 * units, and stores the result as JSON plus a fetch timestamp in the shared preference store.
 * enqueue schedules one network-bound run, and the Result from doWork decides whether WorkManager
 * stops or tries again.
 */
package com.belmerix.news.lib.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Fetches the current conditions at the last known location and caches them for the news hub's
 * weather card.
 */
@HiltWorker
class CurrentConditionsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // No known location ends the run as a failure, not a retry, so it stays finished until
        // enqueued again.
        val location = locationManager.getLastKnownLocation() ?: return Result.failure()
        return runCatching {
            // The preference defaults to "us", so an unset value gives imperial; any other stored
            // value gives metric.
            val unit = if ("us" == PreferenceStore.getInstance(applicationContext)
                    .getString("pref_weatherUnits", "us")) OWM.Unit.IMPERIAL else OWM.Unit.METRIC
            // An empty response body returns failure from doWork itself, skipping the retry branch
            // below.
            val weather = weatherApis.getCurrentWeather(location.latitude, location.longitude, unit)
                .body() ?: return Result.failure()
            PreferenceStore.getInstance(applicationContext).edit()
                .putString("weather.current_weather", Gson().toJson(weather))
                .putLong("weather.last_fetch_time", System.currentTimeMillis())
                .apply()
            Result.success()
        }.getOrElse {
            // Any thrown error, such as a network fault, is logged and the run is retried under
            // WorkManager's backoff.
            Timber.e(it, "doWork: error, ${it.message}")
            Result.retry()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(CurrentConditionsWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // Keyed by the class name with REPLACE, so a call while a run is pending cancels that
            // run and queues this one.
            WorkManager.getInstance(context).enqueueUniqueWork(
                CurrentConditionsWorker::class.java.simpleName,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
