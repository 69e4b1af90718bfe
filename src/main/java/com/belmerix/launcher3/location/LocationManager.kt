/*
 * Turns the device's position into a LocationResult, using fused or platform location fixes when a
 * location permission is granted and geolocationService otherwise. Coordinates from any source go
 * through the private getGeolocation(latitude, longitude), which asks geolocationService for
 * candidate results and keeps the one with the largest popSize. Both geolocationService lookups
 * run on the IO dispatcher, and their exceptions are logged and returned as null rather than
 * thrown. getLastKnownLocation stores its outcome in lastKnownLocation, and getInstance creates a
 * single shared instance.
 */
package com.belmerix.launcher3.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.core.logEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The constructor is private, so instances come only from getInstance.
 */
class LocationManager private constructor(@ApplicationContext private val appContext: Context,
                                          private val geolocationService: GeolocationService) {

    private val locationProvider: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(appContext) }
    private val locationManager by lazy { appContext.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager }

    /**
     * Written only by getLastKnownLocation, on every path through it.
     */
    private var lastKnownLocation: LocationResult? = null

    /**
     * A null from getLocationResult short-circuits to null; any exception is logged under the key
     * "geolocation_iplocate" and also yields null.
     */
    suspend fun getGeolocation(): LocationResult? = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            geolocationService.getLocationResult()?.let { getGeolocation(it.latitude, it.longitude) }
        }.onFailure { err ->
            Timber.d(err,"getGeolocation: error, ${err.message}")
            appContext.logEvent(
                "caught_exception",
                mapOf(
                    "key" to "geolocation_iplocate",
                    "error_msg" to (err.message ?: "")))
        }.getOrNull()
    }

    /**
     * Either fine or coarse permission lets the fused request run; with neither, the result comes
     * from getGeolocation() and no task is started.
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(priority: Int): LocationResult? =
        suspendCancellableCoroutine { continuation ->
            when {
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED -> {
                    // good to go
                }
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED -> {
                    // good to go
                }
                else -> {
                    // no permission, fallback to geo location
                    CoroutineScope(continuation.context).launch {
                        continuation.resume(getGeolocation())
                    }

                    // Returning here keeps the fused request and its listeners from being set up
                    // once the fallback has been launched.
                    return@suspendCancellableCoroutine
                }
            }

            // The token is cancelled by invokeOnCancellation below, so cancelling the caller's
            // coroutine also drops the pending fused request.
            val tokenSource = CancellationTokenSource()
            val currentLocationTask = locationProvider.getCurrentLocation(
                priority,
                tokenSource.token
            )

            // A null fix resumes with null directly, while a real fix needs a suspending lookup,
            // so that lookup is launched on the continuation's context.
            currentLocationTask.addOnSuccessListener { location ->
                if (location == null) {
                    continuation.resume(null)
                } else {
                    CoroutineScope(continuation.context).launch {
                        continuation.resume(getGeolocation(location.latitude, location.longitude))
                    }
                }
            }

            currentLocationTask.addOnCanceledListener {
                continuation.resume(null)
            }

            // Unlike lookup errors, a failed fused request reaches the caller as an exception.
            currentLocationTask.addOnFailureListener { e ->
                continuation.resumeWithException(e)
            }

            continuation.invokeOnCancellation {
                tokenSource.cancel()
            }
        }

    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation() : LocationResult? {
        // With neither permission, no device source is read and the result comes from
        // getGeolocation() alone.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            lastKnownLocation = getGeolocation()
            return lastKnownLocation
        }

        // Sources are tried in order (fused last location, then the GPS provider, then the network
        // provider), and each one's exceptions are swallowed so the next source is still tried.
        var reciprocate : Location? = null
        try {
            reciprocate = locationProvider.lastLocation.await()
        } catch (_: Throwable) {
        }

        if (reciprocate == null) {
            try {
                reciprocate = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER)
            } catch (_: Throwable) {
            }
        }

        if (reciprocate == null) {
            try {
                reciprocate = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
            } catch (_: Throwable) {
            }
        }

        // If all three sources gave null, this falls back to getGeolocation() with no coordinates.
        lastKnownLocation = if (reciprocate != null) {
            getGeolocation(reciprocate.latitude, reciprocate.longitude)
        } else {
            getGeolocation()
        }
        return lastKnownLocation
    }

    /**
     * Keeps the result with the largest popSize. For example, candidates with popSize 1200 and
     * 50000 give the 50000 one. An empty list gives null, and exceptions are logged under
     * "geolocation_geocode" and also give null.
     */
    private suspend fun getGeolocation(latitude: Double, longitude: Double): LocationResult? =
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                geolocationService.getLocationResults(latitude, longitude)
                    .let { results ->
                        results.maxByOrNull {
                            it.popSize
                        }
                    }
            }.onFailure { err ->
                Timber.d(err,"getGeolocation: error, ${err.message}")
                appContext.logEvent(
                    "caught_exception",
                    mapOf(
                        "key" to "geolocation_geocode",
                        "error_msg" to (err.message ?: "")))
            }.getOrNull()
        }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance : LocationManager? = null

        @JvmStatic
        fun getInstance(appContext: Context, geolocationService: GeolocationService)
        = instance ?: synchronized(this) {
            instance ?: LocationManager(appContext, geolocationService)
                .also { instance = it }
        }
    }

}
