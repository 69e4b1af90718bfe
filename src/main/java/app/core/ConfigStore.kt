/*
 * Builds the Retrofit proxy for the job search endpoint, with a new Retrofit on each load call. It
 * uses the shared client from HttpClientInitializer and parses JSON with Gson.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.zr.model.ZipRecruiterResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The jobs search service, on the app's shared HTTP client, against the API base URL. */
object ConfigStore {
    interface ConfigResult {
        /**
         * Null arguments are left out of the query string. The Response wrapper lets callers read
         * error statuses instead of catching HttpException.
         */
        @GET("jobs/v1")
        suspend fun searchJobs(
            @Query("search") search: String?,
            @Query("location") location: String?,
            @Query("radius_miles") radius_miles: Int?,
            @Query("jobs_per_page") jobs_per_page: Int?,
            @Query("page") page: Int?
        ): Response<ZipRecruiterResponse>
    }

    /**
     * The base URL resource must end in a slash, or Retrofit's baseUrl throws.
     */
    @JvmStatic
    fun load(context: Context): ConfigResult =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ConfigResult::class.java)
}
