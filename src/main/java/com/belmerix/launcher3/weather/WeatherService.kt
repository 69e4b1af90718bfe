/*
 * A worker that refreshes the stored current conditions and reschedules itself. start and
 * scheduleNext both enqueue one-time work under the same unique name with REPLACE, so at most one
 * run waits at a time. Each successful run stores the JSON and the fetch time in the launcher's
 * settings, which getPersistedCurrentWeather reads back. isWeatherPreference lets settings
 * listeners tell these two writes apart from other keys.
 */
package com.belmerix.launcher3.weather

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
import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.model.CurrentWeather
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Keeps the launcher's current conditions fresh: fetches the weather at the last known location,
 * persists it (in Fahrenheit; readers convert) and schedules the next run while the current
 * conditions are shown.
 */
@HiltWorker
class WeatherService @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val settings = Settings.getInstance(applicationContext)
        // With current conditions turned off, the run ends here without scheduling another, so the
        // chain stops until start is called.
        if (!settings.getBoolean("pref_showCurrentConditions", false)) {
            return Result.success()
        }
        // False when there is no location or no response body; a thrown error is logged and also
        // gives false.
        val result = runCatching {
            val location = locationManager.getLastKnownLocation() ?: return@runCatching false
            val weather = weatherApis.getCurrentWeather(location.latitude, location.longitude)
                .body() ?: return@runCatching false
            // Both keys go in one edit, so the stored time belongs to the stored weather.
            settings.edit()
                .putString(KEY_CURRENT_WEATHER, Gson().toJson(weather))
                .putLong(KEY_LAST_FETCH_TIME, System.currentTimeMillis())
                .apply()
            true
        }.onFailure {
            Timber.e(it, "doWork: error, ${it.message}")
        }.getOrDefault(false)
        // Rescheduled whatever the outcome, so a failed fetch is retried an hour later by this
        // chain rather than by WorkManager.
        helper.scheduleNext(applicationContext)
        return if (result) Result.success() else Result.failure()
    }

    class Helper {
        /**
         * The next update, one interval from now; it replaces any update already waiting.
         */
        fun scheduleNext(context: Context) {
            enqueue(context, UPDATE_INTERVAL_MINUTES)
        }

        fun enqueue(context: Context, delayMinutes: Long) {
            val request = OneTimeWorkRequest.Builder(WeatherService::class.java)
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // REPLACE swaps out a waiting run: if the next update is due in 60 minutes, start
            // enqueues one with delay 0 in its place.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WeatherService::class.java.simpleName,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    companion object {
        private const val KEY_CURRENT_WEATHER = "weather.current_weather"
        private const val KEY_LAST_FETCH_TIME = "weather.last_fetch_time"
        private const val UPDATE_INTERVAL_MINUTES = 60L

        /**
         * One shared Helper serves both the worker and start.
         */
        val helper = Helper()

        /**
         * Updates the current conditions now.
         */
        fun start(context: Context) {
            helper.enqueue(context, 0L)
        }

        fun getPersistedCurrentWeather(context: Context): CurrentWeather? {
            // Null when nothing is stored, because Gson returns null for a null string, or when
            // the stored JSON does not parse.
            return runCatching {
                Gson().fromJson(
                    Settings.getInstance(context).getString(KEY_CURRENT_WEATHER, null),
                    CurrentWeather::class.java
                )
            }.getOrNull()
        }

        fun isWeatherPreference(key: String?): Boolean {
            return KEY_CURRENT_WEATHER == key || KEY_LAST_FETCH_TIME == key
        }
    }
}
