package app.core

import android.content.Context
import android.net.Uri
import com.belmerix.news.lib.api.R

object ApiUrlBuilder {
    fun getBaseUrl(context: Context): String {
        return context.getString(R.string.api_base_url)
    }

    fun searchImageUrl(context: Context, query: String, imageSize: String?): String {
        // The path is appended as is, while query values such as the search text are
        // percent-encoded by the builder.
        val builder =
            Uri.parse(getBaseUrl(context)).buildUpon().appendEncodedPath("api/v2/search/image")
                .appendQueryParameter("q", query)
        // A null or empty size leaves out the isz parameter entirely instead of sending it blank.
        if (imageSize != null && imageSize.isNotEmpty()) {
            builder.appendQueryParameter("isz", imageSize)
        }
        return builder.build().toString()
    }

    /**
     * Builds a URL for the Open Graph image query endpoint
     * @param articleUrl The URL to query for the image
     * @return A URL to query the Open Graph images endpoint
     */
    fun ogImageUrl(context: Context, articleUrl: String, width: Int = 440, height: Int = 330): String {
        // Requests a 440 by 330 image by default. The article URL is encoded as one query value.
        return Uri.parse(getBaseUrl(context)).buildUpon()
            .appendEncodedPath("api/v2/og/image")
            .appendQueryParameter("url", articleUrl)
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .build().toString()
    }

    fun searchThumbnailUrl(context: Context, query: String): String {
        return Uri.parse(getBaseUrl(context)).buildUpon()
            .appendEncodedPath("api/v2/search/thumbnail")
            .appendQueryParameter("q", query)
            .build().toString()
    }
}
