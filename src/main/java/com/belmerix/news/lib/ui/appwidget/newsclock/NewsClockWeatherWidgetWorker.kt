/*
 * Fetches the current weather for the device's last known location, caches it and pushes it to the
 * news clock widgets. doWork fails when there is no location, when the request throws or when it
 * yields no body. On success it stores the weather as JSON with the fetch time, then updates the
 * widgets. enqueueWork schedules one networked run under a unique name, so a new request replaces
 * any pending one.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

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
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Fetches the current weather at the last known location, caches it and shows it on the news
 * clock widgets.
 */
@HiltWorker
class NewsClockWeatherWidgetWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Without a last known location the work ends as failed, with no request made.
        val location = locationManager.getLastKnownLocation() ?: return Result.failure()
        // Exceptions from the request are logged and turned into null, so a thrown error and a
        // null body both reach the failure return.
        val weather = runCatching {
            weatherApis.getCurrentWeather(location.latitude, location.longitude).body()
        }.onFailure {
            Timber.tag("NEWS_CLOCK").e(it, "doWork: weather request error, ${it.message}")
        }.getOrNull() ?: return Result.failure()

        // The JSON and the fetch time are written in one edit, so they describe the same fetch.
        PreferenceStore.getInstance(applicationContext).edit()
            .putString("weather.current_weather", Gson().toJson(weather))
            .putLong("weather.last_fetch_time", System.currentTimeMillis())
            .apply()
        // The widgets are updated only after the cache write is queued, with the same weather
        // object.
        NewsClockWidgetProvider.updateWeather(applicationContext, weather)
        return Result.success()
    }

    companion object {
        fun enqueueWork(context: Context) {
            val request = OneTimeWorkRequest.Builder(NewsClockWeatherWidgetWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // The unique name is the class's simple name, so REPLACE cancels any earlier enqueued
            // or running request and runs this one instead.
            WorkManager.getInstance(context).enqueueUniqueWork(
                NewsClockWeatherWidgetWorker::class.java.simpleName,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
