/*
 * Builds and caches the single Retrofit service for the news search and top-headlines endpoints.
 * getService creates it lazily once. createService derives its OkHttp client from the shared app
 * client and adds QueryParamsInterceptor, so every call carries the app's query parameters. It
 * also installs a Gson whose custom Date adapter reads and writes the API's date strings in GMT.
 * Callers use the suspend methods, which return raw Retrofit Responses.
 */
package com.belmerix.news.lib.api.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.belmerix.launcher3.R

object NewsCatcherApi {

    /**
     * Retrofit leaves out any query parameter whose String argument is null, so filters left null
     * never reach the URL. Called with only a topic, fetchTopNews asks for page 1, up to 100
     * articles ranked 0 to 50, country US and language en.
     */
    interface NewsCatcherService {

        /**
         * This API endpoint allows you to query news articles globally based on a specific topic and relevant parameters.
         */
        @GET("v3/news/search")
        suspend fun searchNews(
            @Query("topic") topic: String?,
            @Query("q") query: String?,
            @Query("max") max: Int,
            @Query("page") page: Int,
            @Query("from_rank") fromRank: Int,
            @Query("to_rank") toRank: Int,
            @Query("sources") sources: String?,
            @Query("not_sources") notSources: String?,
            @Query("sortBy") sortBy: String?,
            @Query("country") country: String?,
            @Query("lang") language: String?,
            @Query("debug") debug: Boolean
        ): Response<NewsCatcherArticlesResponse>

        /**
         * This endpoint allows you to retrieve the top trending news on a given topic, country and language.
         */
        @GET("v3/news/top")
        suspend fun fetchTopNews(
            @Query("topic") topic: String?,
            @Query("max") max: Int = 100,
            @Query("page") page: Int = 1,
            @Query("from_rank") fromRank: Int = 0,
            @Query("to_rank") toRank: Int = 50,
            @Query("period") period: String? = null,
            @Query("sources") sources: String? = null,
            @Query("not_sources") notSources: String? = null,
            @Query("country") country: String = Locale.US.country,
            @Query("lang") language: String = Locale.US.language,
            @Query("debug") debug: Boolean = false
        ): Response<NewsCatcherArticlesResponse>

    }


    /**
     * Volatile so that a thread which skips the lock in getService still sees a service fully
     * built by another thread.
     */
    @Volatile
    private var instance: NewsCatcherService? = null

    fun getService(context: Context): NewsCatcherService {
        // Double-checked: the lock is taken only while instance is null, and the second check
        // stops two racing threads from each building a client. Once the service is set, it is
        // reused and later contexts are ignored.
        return instance ?: synchronized(this) {
            instance ?: createService(context).apply {
                instance = this
            }
        }
    }

    private fun createService(context: Context): NewsCatcherService {
        // newBuilder shares the base client's connection pool and settings, and the interceptor is
        // added only to this copy.
        val client = HttpClientInitializer.getInstance(context).newBuilder()
            .addInterceptor(QueryParamsInterceptor(context))
            .build()

        val gson =
            GsonBuilder()
                .registerTypeAdapter(Date::class.java, UtcDateTypeAdapter())
                .create()

        // The base URL comes from a string resource, which is why creation needs a Context.
        // Retrofit rejects a base URL that does not end in a slash, and the relative v3 paths
        // resolve against it.
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(
                GsonConverterFactory.create(gson)
            ).client(client)
            .build()

        return retrofit.create(NewsCatcherService::class.java)
    }

    class UtcDateTypeAdapter : TypeAdapter<Date>() {
        /**
         * Locale.ROOT keeps the digits unlocalised. The GMT zone makes parsed and written times
         * independent of the device's offset. One format serves the concurrent fetches of every
         * topic, and SimpleDateFormat keeps its state while it works, so one call uses it at a time.
         */
        private val format: SimpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ROOT
        ).apply { timeZone = TimeZone.getTimeZone("GMT") }

        @Synchronized
        override fun write(out: JsonWriter, date: Date?) {
            if (date != null) {
                // Writing uses the same pattern and zone as reading, so a written date reads back
                // to the same second.
                out.value(format.format(date))
            } else {
                out.nullValue()
            }
        }

        @Synchronized
        override fun read(reader: JsonReader): Date? {
            // A JSON null is consumed with nextNull so the reader moves past it. Returning without
            // that call would leave the token in place and break the next read.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            // A string that does not match the pattern makes parse throw ParseException, which
            // stops deserialization of the whole response.
            return format.parse(reader.nextString())
        }
    }
}
