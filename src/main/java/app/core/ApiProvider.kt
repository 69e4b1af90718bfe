/*
 * Lazily builds and caches two Retrofit services that share one base URL from string resources,
 * using double-checked locking over volatile fields so each service is created at most once per
 * process. createService takes the client from HttpClientInitializer, derives a new builder, adds
 * request interceptors and chooses the auth interceptor by package name. A cached service keeps
 * the Context passed on its first creation, and contexts passed on later calls are ignored.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.belmerix.launcher3.R

object ApiProvider {
    @Volatile
    private var sponsoredArticlesApi: app.core.SponsoredArticlesApi? = null
    @Volatile
    private var contentApi: app.core.ContentApi? = null

    fun getAdServerApi(context: Context): app.core.SponsoredArticlesApi {
        // The unlocked read skips the lock once the field is set. The second read inside the lock
        // stops two threads that both saw null from each building a service. The volatile field
        // makes the stored instance visible to other threads.
        return sponsoredArticlesApi ?: synchronized(this@ApiProvider) {
            sponsoredArticlesApi ?: createAdServerApi(context)?.also { sponsoredArticlesApi = it }
        }!!
    }

    fun getContentApi(context: Context): app.core.ContentApi {
        return contentApi ?: synchronized(this@ApiProvider) {
            contentApi ?: createContentApi(context)?.also { contentApi = it }
        }!!
    }

    private fun createAdServerApi(context: Context): app.core.SponsoredArticlesApi {
        return createService(
            context,
            context.getString(R.string.api_base_url),
            app.core.SponsoredArticlesApi::class.java
        ) as app.core.SponsoredArticlesApi
    }

    private fun createContentApi(context: Context): app.core.ContentApi {
        return createService(
            context,
            context.getString(R.string.api_base_url),
            app.core.ContentApi::class.java
        ) as app.core.ContentApi
    }

    private fun <T> createService(
        context: Context,
        baseUrl: String,
        clazz: Class<T>
    ): T {
        // Each call derives a new builder from the shared client, so the added interceptors apply
        // only to this service and the shared client is left unchanged.
        val builder: Retrofit.Builder = Retrofit.Builder().baseUrl(baseUrl)
        val httpClient: OkHttpClient.Builder =
            HttpClientInitializer.getInstance(context)
                .newBuilder()
                .addInterceptor(app.core.UserClassInterceptor(context))
                .addInterceptor(app.core.ActivityParamsInterceptor(context))
                .addInterceptor(HttpLoggingInterceptor())
        // When the running package matches this name, the auth interceptor gets fixed constructor
        // arguments instead of the Context.
        if ("com.example.hostapp" == context.packageName) {
            // This package always uses a fixed identity
            httpClient.addInterceptor(
                app.core.ActivityAuthInterceptor(
                    "com.example.siteapp",
                    5000000
                )
            )
        } else {
            httpClient.addInterceptor(app.core.ActivityAuthInterceptor(context))
        }
        // OkHttp runs application interceptors in the order they were added, so the logging
        // interceptor sees the request before the auth interceptor handles it.
        return builder.client(httpClient.build()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(clazz)
    }
}
