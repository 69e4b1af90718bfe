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
import app.core.Au
import app.core.Uw
import app.core.c50

object GamesApi {

    /**
     * API for the game data.
     */
    interface GamesService {

        @Au("gamedata-internal.json")
        fun fetchInternalGames(): LiveData<ApiResponse<GamesModelResponse>>

        @Au("gamedata-v4.json")
        fun fetchGames(): LiveData<ApiResponse<GamesModelResponse>>
    }

    private const val apiUrl = "https://data-server.example/"
    /**
     * Built on the first call to get, then reused for every later call.
     */
    private var _service: GamesService? = null

    @JvmStatic
    operator fun get(context: Context): GamesService {
        if (_service == null) {
            // newBuilder keeps the shared client's settings, and the auth interceptor goes only on
            // this service's copy.
            val client = HttpClientInitializer.getInstance(context)
                    .newBuilder()
                    .addInterceptor(ActivityAuthInterceptor(context))
                    .build()

            _service = c50.Aux()
                    .c(apiUrl)
                    .g(client)
                    .b(Uw.g(Gson()))
                    .a(ResourceCallAdapterFactory())
                    .e()
                    .b(GamesService::class.java)
        }
        // Never null here, because the branch above always assigns a service when none exists.
        return _service!!
    }
}
