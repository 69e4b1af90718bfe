/*
 * Builds Retrofit clients for a geolocation HTTP service and caches one client per base URL. Each
 * get call resolves the base URL again, from a server-supplied value or the string resource, so a
 * changed server value produces a new client while older ones stay in the map. All clients share
 * the app's HTTP client and decode JSON with Gson.
 */
package com.belmerix.launcher3.location

import android.content.Context
import android.webkit.URLUtil
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.SharedServerValues
import java.util.concurrent.ConcurrentHashMap
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Response
import retrofit2.Retrofit
import com.belmerix.launcher3.R

object GeolocationApis {
    /**
     * Keyed by the resolved base URL and sized for a couple of entries; entries are only added,
     * never removed.
     */
    private val apis = ConcurrentHashMap<String, Api>(2, 1f)

    private fun createApi(context: Context, baseUrl: String): Api {
        // Retrofit rejects a base URL that does not end with '/', which is why getBaseUrl filters
        // on that.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    /**
     * A server-supplied URL is used only if it is http or https and ends with '/'. Otherwise, or
     * when none is set, the api_base_url setting applies.
     */
    private fun getBaseUrl(context: Context): String {
        return SharedServerValues.getLocationApiBaseUrl(context)
            ?.takeIf { (URLUtil.isHttpUrl(it) || URLUtil.isHttpsUrl(it)) && it.endsWith('/') }
            ?: context.getString(R.string.api_base_url)
    }

    operator fun get(context: Context): Api {
        val baseUrl = getBaseUrl(context)
        // The lookup without the lock is the fast path. On a miss, the lock and the second lookup
        // make concurrent callers for the same URL share one client instead of each building their
        // own.
        return apis[baseUrl]
            ?: synchronized(this) {
                apis[baseUrl]
                    ?: createApi(context, baseUrl)
                        .also { apis[baseUrl] = it }
            }
    }

    interface Api {
        /**
         * These paths have no leading slash, so they resolve under any path segment in the base
         * URL instead of replacing it.
         */
        @GET("geolocation/v1/iplocate")
        suspend fun iplocate(): Response<LocationResult>

        @GET("geocoding/v1/cities")
        suspend fun geocode(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
        ): Response<List<LocationResult>>

        @GET("autocomplete/v1/cities")
        suspend fun autocomplete(
            @Query("prefix") prefix: String,
            @Query("limit") limit: Int
        ): Response<List<LocationResult>>
    }
}
