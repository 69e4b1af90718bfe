/*
 * Builds one Retrofit GamesService on first use and caches it; the service reads game data JSON
 * into LiveData of ApiResponse. Later get calls return the cached service whatever context they
 * pass.
 */
package com.belmerix.launcher3.games

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.ActivityAuthInterceptor
import app.core.ResourceCallAdapterFactory
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.data.ApiResponse
import com.belmerix.launcher3.games.model.GamesModelResponse
import kotlin.jvm.JvmStatic
import retrofit2.http.GET
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

object GamesApi {

    /**
     * API for the game data.
     */
    interface GamesService {

        /**
         * Both endpoints resolve relative to api_base_url and return the same response model.
         */
        @GET("gamedata-internal.json")
        fun fetchInternalGames(): LiveData<ApiResponse<GamesModelResponse>>

        @GET("gamedata-v4.json")
        fun fetchGames(): LiveData<ApiResponse<GamesModelResponse>>
    }

    /**
     * The context passed to the first get call fixes the base URL and interceptor for every later
     * call.
     */
    private var _service: GamesService? = null

    @JvmStatic
    operator fun get(context: Context): GamesService {
        if (_service == null) {
            // newBuilder derives a separate client, so ActivityAuthInterceptor is added only here
            // and the shared client is left unchanged.
            val client = HttpClientInitializer.getInstance(context)
                    .newBuilder()
                    .addInterceptor(ActivityAuthInterceptor(context))
                    .build()

            // Gson parses the bodies, and ResourceCallAdapterFactory lets the interface methods
            // return LiveData instead of a Call.
            _service = Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .addCallAdapterFactory(ResourceCallAdapterFactory())
                    .build()
                    .create(GamesService::class.java)
        }
        return _service!!
    }
}
