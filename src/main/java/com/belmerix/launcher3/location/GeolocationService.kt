/*
 * Wraps GeolocationApis in a process-wide singleton for IP-based location, reverse geocoding and
 * city autocomplete. Every call fetches the client for the current base URL. The IP lookup returns
 * null on an empty body, while both list lookups throw IllegalArgumentException instead. Network
 * exceptions propagate from all three.
 */
package com.belmerix.launcher3.location

import android.annotation.SuppressLint
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlin.jvm.JvmStatic

class GeolocationService private constructor(@ApplicationContext private val appContext: Context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var INSTANCE: GeolocationService? = null

        @JvmStatic
        fun getInstance(appContext: Context): GeolocationService {
            // Only the first caller's context is stored; contexts passed later are ignored.
            return INSTANCE
                ?: synchronized(this) {
                    INSTANCE
                        ?: GeolocationService(appContext)
                            .also { INSTANCE = it }
                }
        }
    }


    suspend fun getLocationResult(): LocationResult? {
        // runCatching followed by getOrThrow rethrows any failure, so I/O errors still propagate.
        // A non-2xx response has a null body and therefore returns null.
        return runCatching {
            GeolocationApis
                .get(appContext)
                .iplocate()
                .body()
        }.getOrThrow()
    }

    suspend fun getLocationResults(query: String, limit: Int = 10): List<LocationResult> {
        // A non-successful response has a null body, which becomes an IllegalArgumentException
        // whose message includes the raw response.
        return GeolocationApis
            .get(appContext)
            .autocomplete(query, limit)
            .let { requireNotNull(it.body()) { "api returned empty body, ${it.raw()}" } }
    }

    suspend fun getLocationResults(latitude: Double, longitude: Double): List<LocationResult> {
        return GeolocationApis
            .get(appContext)
            .geocode(latitude, longitude)
            .let { requireNotNull(it.body()) { "api returned empty body, ${it.raw()}" } }
    }
}
