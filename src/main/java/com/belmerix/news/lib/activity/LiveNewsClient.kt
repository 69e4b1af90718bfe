/*
 * Fetches the live-news playlists over HTTP: create builds a Retrofit client on the app's API base
 * URL, and getPlaylists returns the raw Response with its JSON parsed by Gson.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import app.core.ApiUrlBuilder
import com.belmerix.news.lib.api.live.model.LiveNewsResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The live-news playlists, on the app's API base URL.
 */
interface LiveNewsClient {

    @GET("news/live.json")
    suspend fun getPlaylists(): Response<LiveNewsResponse>

    companion object {
        // Each call builds a new Retrofit instance, and news/live.json resolves relative to this
        // base URL.
        fun create(context: Context): LiveNewsClient = Retrofit.Builder()
            .baseUrl(ApiUrlBuilder.getBaseUrl(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LiveNewsClient::class.java)
    }
}
