package com.belmerix.news.lib.data.feed

import android.content.Context
import com.belmerix.news.lib.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/** Fetches a feed document by its address (relative ones on the news server). */
interface FeedService {

    @GET
    fun getFeed(@Url url: String?): Call<ResponseBody>

    companion object {
        fun create(context: Context): FeedService =
            Retrofit.Builder().baseUrl(context.getString(R.string.api_base_url)).build().create(FeedService::class.java)
    }
}
