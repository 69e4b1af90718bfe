package com.belmerix.launcher3.api

import android.content.Context
import com.android.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.model.SponsoredContentResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The ad server's sponsored articles for a screen, a page at a time: the first page without a
 * resultId, each later one with the resultId of the previous page and the index to start from.
 */
interface AdServerApi {

    @GET("api/v1/sponsored/targeted")
    suspend fun fetchPage(
        @Query("screenName") screenName: String,
        @Query("resultId") resultId: String,
        @Query("startFrom") reqStartIndex: Int,
        @QueryMap params: Map<String, String>,
    ): Response<SponsoredContentResponse>

    companion object {
        /** On the app's shared HTTP client, against the API base URL. */
        fun create(context: Context): AdServerApi = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AdServerApi::class.java)
    }
}
