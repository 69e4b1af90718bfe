package com.belmerix.news.lib.api

import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads an RSS/Atom feed and parses it with Rome. One shared instance.
 */
class SyndFeedApi private constructor(private val client: OkHttpClient) {

    /**
     * The parsed feed at url, or null when the response is unsuccessful or has no body.
     */
    suspend fun fetchFeed(url: String): SyndFeed? = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) null
            else response.body?.byteStream()?.let { SyndFeedInput().build(XmlReader(it, true)) }
        }
    }

    companion object {
        private val instance by lazy { SyndFeedApi(OkHttpClient()) }

        @JvmStatic
        fun getApi(): SyndFeedApi = instance
    }
}
