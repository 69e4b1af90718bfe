/*
 * Lazily builds one Retrofit service for the trending-topics JSON endpoints and reuses it, with
 * the shared HTTP client and Gson.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.tt.model.TrendingTopicsResponse
import retrofit2.http.GET
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Response
import retrofit2.Retrofit
import com.belmerix.launcher3.R

object TrendingTopicsClient {

    interface TrendingTopicsApi {
        /**
         * The leading slash makes Retrofit resolve the path against the host alone, dropping any
         * path in api_base_url. Returning Response keeps HTTP error codes as values instead of
         * exceptions.
         */
        @GET("/feeds.example/news/trending_topics.json")
        suspend fun fetchTrendingTopics(): Response<TrendingTopicsResponse>

        @GET("/feeds.example/news/trending_topics_dev.json")
        suspend fun fetchTrendingTopicsDev(): Response<TrendingTopicsResponse>
    }

    @Volatile
    private var cachedService: TrendingTopicsApi? = null

    private fun createService(context: Context): TrendingTopicsApi {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrendingTopicsApi::class.java)
    }

    /**
     * Double-checked locking on the volatile field creates the service once; the context is read
     * only on that first call.
     */
    fun getService(context: Context): TrendingTopicsApi {
        return cachedService ?: synchronized(this) {
            cachedService ?: createService(context).also { cachedService = it }
        }
    }
}
