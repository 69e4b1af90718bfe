package com.belmerix.news.lib.api.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesResponse
import app.core.ApiResponse2
import app.core.Au
import app.core.P20
import app.core.Uw
import app.core.c50
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object NewsCatcherApi {

    interface NewsCatcherService {

        /**
         * This API endpoint allows you to query news articles globally based on a specific topic and relevant parameters.
         */
        @Au("v3/news/search")
        suspend fun searchNews(
            @P20("topic") topic: String?,
            @P20("q") query: String?,
            @P20("max") max: Int,
            @P20("page") page: Int,
            @P20("from_rank") fromRank: Int,
            @P20("to_rank") toRank: Int,
            @P20("sources") sources: String?,
            @P20("not_sources") notSources: String?,
            @P20("sortBy") sortBy: String?,
            @P20("country") country: String?,
            @P20("lang") language: String?,
            @P20("debug") debug: Boolean
        ): ApiResponse2<NewsCatcherArticlesResponse>

        /**
         * This endpoint allows you to retrieve the top trending news on a given topic, country and language.
         */
        @Au("v3/news/top")
        suspend fun fetchTopNews(
            @P20("topic") topic: String?,
            @P20("max") max: Int = 100,
            @P20("page") page: Int = 1,
            @P20("from_rank") fromRank: Int = 0,
            @P20("to_rank") toRank: Int = 50,
            @P20("period") period: String? = null,
            @P20("sources") sources: String? = null,
            @P20("not_sources") notSources: String? = null,
            @P20("country") country: String = Locale.US.country,
            @P20("lang") language: String = Locale.US.language,
            @P20("debug") debug: Boolean = false
        ): ApiResponse2<NewsCatcherArticlesResponse>

    }

    private const val BASE_URL = "https://api.feedhub.example/"

    /**
     * Volatile, so a thread that skips the lock still sees a fully published instance.
     */
    @Volatile
    private var instance: NewsCatcherService? = null

    fun getService(context: Context): NewsCatcherService {
        // Checked again inside the lock so that two racing callers create only one service. Only
        // the first caller's context is ever used.
        return instance ?: synchronized(this) {
            instance ?: createService(context).apply {
                instance = this
            }
        }
    }

    private fun createService(context: Context): NewsCatcherService {
        // newBuilder leaves the shared client untouched, so these query parameters go only on this
        // service's requests.
        val client = HttpClientInitializer.getInstance(context).newBuilder()
            .addInterceptor(QueryParamsInterceptor(context))
            .build()

        val gson =
            GsonBuilder()
                .registerTypeAdapter(Date::class.java, UtcDateTypeAdapter())
                .create()

        val retrofit = c50.Aux()
            .c(BASE_URL)
            .b(
                Uw.g(gson)
            ).g(client)
            .e()

        return retrofit.b(NewsCatcherService::class.java)
    }

    class UtcDateTypeAdapter : TypeAdapter<Date>() {
        /**
         * Locale.ROOT keeps the digits unlocalised. The GMT zone makes parsed and written times
         * independent of the device's offset.
         */
        private val format: SimpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ROOT
        ).apply { timeZone = TimeZone.getTimeZone("GMT") }

        override fun write(out: JsonWriter, date: Date?) {
            if (date != null) {
                out.value(format.format(date))
            } else {
                out.nullValue()
            }
        }

        override fun read(reader: JsonReader): Date? {
            // A JSON null has to be consumed with nextNull. Otherwise the reader stays on it and
            // the next read fails.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            // If the start of the text does not match the pattern, parse throws ParseException.
            return format.parse(reader.nextString())
        }
    }
}
