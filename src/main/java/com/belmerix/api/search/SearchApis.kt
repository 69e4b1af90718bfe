/*
 * Retrofit interface with two endpoints: a suspend call that returns trending searches directly,
 * and a Call for site suggestions that the caller runs or enqueues. Gson decodes both responses.
 */
package com.belmerix.api.search

import com.belmerix.api.search.model.SiteSuggestionsResponse
import com.belmerix.api.search.model.TrendingSearchesResponse
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The search service: trending searches for a country; sites for typed text. */
interface SearchApis {
    @GET("search/v1/trending")
    suspend fun getTrendingSearches(@Query("geo") geo: String): TrendingSearchesResponse

    @GET("search/v1/suggestions")
    fun getSiteSuggestions(@Query("q") query: String): Call<SiteSuggestionsResponse>

    companion object {
        // Builds a new Retrofit instance each time. Retrofit rejects a baseUrl that does not end
        // in a slash.
        fun create(client: OkHttpClient, baseUrl: String): SearchApis =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SearchApis::class.java)
    }
}
