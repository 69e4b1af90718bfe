/*
 * Builds a Retrofit client on first use and returns each page request's LiveData directly to the
 * caller. The client uses the HttpClientInitializer client, Gson for JSON and
 * ResourceCallAdapterFactory, the only call adapter added, so it is what allows the interface to
 * return LiveData of ApiResponse instead of a Call.
 */
package app.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.belmerix.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.data.ApiResponse
import com.belmerix.launcher3.weather.model.BreakingWeatherResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Inject

/**
 * Pages of an articles feed (e.g. the breaking-weather feed), from the content API under the
 * app's base-URL setting. Pages count from 1.
 */
@HiltViewModel
class AppStateViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {

    interface FeedApi {
        /**
         * Feed name fills the path and page goes in the query, e.g. feed "weather", page 2 gives
         * api/v1/content/feeds/weather?page=2 under the base URL.
         */
        @GET("api/v1/content/feeds/{feed}")
        fun getArticles(@Path("feed") feedName: String, @Query("page") page: Int): LiveData<ApiResponse<BreakingWeatherResponse>>
    }

    private val api: FeedApi by lazy {
        // Retrofit's baseUrl throws if the string resource does not end with a slash.
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ResourceCallAdapterFactory())
            .build()
            .create(FeedApi::class.java)
    }

    /**
     * Every call starts a new request with its own LiveData; no page is cached.
     */
    fun loadArticles(feedName: String, page: Int): LiveData<ApiResponse<BreakingWeatherResponse>> =
        api.getArticles(feedName, page)
}
