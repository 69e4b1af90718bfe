/*
 * Builds Retrofit service proxies for two APIs, each from a fresh Retrofit set up the same way.
 * The base URL comes from the api_base_url string resource, the client from
 * HttpClientInitializer.getInstance, and Gson converts the bodies.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services on the app's shared HTTP client, against the API base URL. */
object ApiClients {
    /**
     * Each call builds a new Retrofit and a new proxy, and nothing is cached here. Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    fun cpaOffersApi(context: Context): CpaOffersApi =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CpaOffersApi::class.java)

    /**
     * Same setup as cpaOffersApi; only the service interface differs.
     */
    fun quickLinksApi(context: Context): QuickLinksApi =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuickLinksApi::class.java)
}
