/*
 * Retrofit turns GamesService into a client whose two suspend calls fetch a JSON feed and parse it
 * with Gson into GamesModelResponse. The get operator builds that client from the context's base
 * URL and shared HTTP client, and stores it in service for later calls.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.games.model.GamesModelResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The games feed, served under the app's base-URL setting. Built on the first call, then reused.
 */
object GamesServiceProvider {

    interface GamesService {
        /**
         * The path is relative, so Retrofit resolves it against the base URL, which Retrofit
         * requires to end in a slash.
         */
        @GET("gamedata-v4.json")
        suspend fun fetchGames(): Response<GamesModelResponse>

        @GET("gamedata-internal.json")
        suspend fun fetchGamesDebug(): Response<GamesModelResponse>
    }

    private var service: GamesService? = null

    @JvmStatic
    operator fun get(context: Context): GamesService {
        // Only the first call's context is read; later calls return the stored client and ignore
        // their context.
        return service ?: Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GamesService::class.java)
            .also { service = it }
    }
}
