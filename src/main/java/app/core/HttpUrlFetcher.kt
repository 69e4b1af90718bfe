package app.core

import coil.fetch.HttpFetcher
import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Fetches [HttpUrl] data; the URL text is used as the cache key.
 *
 * @see HttpFetcher
 */
internal class HttpUrlFetcher(callFactory: Call.Factory) : HttpFetcher<HttpUrl>(callFactory) {
     override fun key(data: HttpUrl): String {
      return data.toString()
    }

     /**
      * The data is already an HttpUrl, so it is returned with no parsing or conversion.
      */
     override fun HttpUrl.toHttpUrl(): HttpUrl {
      return this
    }
}
