package common

import android.content.Context
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** Requests a feed's document by its URL (the caller parses it). One shared client. */
object FeedFetcher {

    private val client by lazy { OkHttpClient() }

    fun fetch(context: Context, url: String): Call = client.newCall(Request.Builder().url(url).build())
}
