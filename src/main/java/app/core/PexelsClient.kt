/*
 * Retrofit client for the photo API. Each call to getApiService builds a fresh service on a copy
 * of the app's shared OkHttp client. The cached flag decides whether an interceptor forces every
 * request to the network. request() keeps only the application context, so a Request held for a
 * long time does not keep an activity alive.
 */
package app.core

import android.content.Context
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import okhttp3.CacheControl
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Client of the photo API (collections and their photos), served under the app's base-URL setting.
 */
object PexelsClient {

    /**
     * Paths are relative and resolve against the base URL, which Retrofit requires to end in "/".
     */
    interface ApiService {
        @GET("v1/collections/{id}")
        suspend fun getCollectionPhotos(
            @Path("id") collectionId: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int
        ): Response<PhotosResponse>

        @GET("v1/collections/featured")
        suspend fun getCollections(
            @Query("page") page: Int,
            @Query("per_page") perPage: Int
        ): Response<CollectionsResponse>
    }

    class Request(private val context: Context) {
        /**
         * With [cached] false every call goes to the network; otherwise the HTTP cache may answer.
         */
        fun getApiService(cached: Boolean): ApiService {
            // newBuilder copies the shared client, so the interceptor added below applies only to
            // this service and not to the app's other calls.
            val client = HttpClientInitializer.getInstance(context).newBuilder()
            if (!cached) {
                // FORCE_NETWORK makes OkHttp skip any cached answer; the fresh response can still
                // be written to the cache.
                client.addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build())
                }
            }
            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }

    /**
     * Uses the application context for the reason given above.
     */
    fun request(context: Context): Request = Request(context.applicationContext)
}
