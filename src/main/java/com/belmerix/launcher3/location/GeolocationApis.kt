package com.belmerix.launcher3.location

import android.content.Context
import android.webkit.URLUtil
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.SharedServerValues
import java.util.HashMap
import app.core.Au
import app.core.P20
import app.core.Uw
import app.core.a50
import app.core.c50

object GeolocationApis {
    private const val BASE_URL = "https://api.geo-launcher.example/"
    /**
     * Capacity 2 with load factor 1 holds two base URLs, the default and one server-supplied,
     * without resizing.
     */
    private val apis = HashMap<String, Api>(2, 1f)

    private fun createApi(context: Context, baseUrl: String): Api {
        return c50.Aux()
            .c(baseUrl)
            .g(HttpClientInitializer.getInstance(context))
            .b(Uw.f())
            .e()
            .b(Api::class.java)
    }

    /**
     * A server-supplied URL is used only if it is http or https and ends with '/'. Otherwise, or
     * when none is set, BASE_URL applies.
     */
    private fun getBaseUrl(context: Context): String {
        return SharedServerValues.getLocationApiBaseUrl(context)
            ?.takeIf { (URLUtil.isHttpUrl(it) || URLUtil.isHttpsUrl(it)) && it.endsWith('/') }
            ?: BASE_URL
    }

    /**
     * Caches one Api per base URL, so a changed server URL gets its own instance.
     */
    operator fun get(context: Context): Api {
        val baseUrl = getBaseUrl(context)
        return apis[baseUrl]
            ?: synchronized(this) {
                // Checked again under the lock so two callers racing on the same URL build only
                // one Api.
                apis[baseUrl]
                    ?: createApi(context, baseUrl)
                        .also { apis[baseUrl] = it }
            }
    }

    interface Api {
        @Au("geolocation/v1/iplocate")
        suspend fun iplocate(): a50<LocationResult>

        @Au("geocoding/v1/cities")
        suspend fun geocode(
            @P20("latitude") latitude: Double,
            @P20("longitude") longitude: Double
        ): a50<List<LocationResult>>

        @Au("autocomplete/v1/cities")
        suspend fun autocomplete(
            @P20("prefix") prefix: String,
            @P20("limit") limit: Int
        ): a50<List<LocationResult>>
    }
}
