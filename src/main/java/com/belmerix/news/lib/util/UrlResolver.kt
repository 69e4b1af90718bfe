package com.belmerix.news.lib.util

import android.content.Context
import com.belmerix.news.lib.R

/**
 * Turns a stored feed address into one that can be fetched: feed: schemes become https, and an
 * address without a scheme gets https. A blank address gives null.
 */
object UrlResolver {

    fun resolve(context: Context, url: String): String? {
        val trimmed = url.trim()
        return when {
            trimmed.isEmpty() -> null
            trimmed.startsWith("feed://") -> "https://" + trimmed.removePrefix("feed://")
            trimmed.startsWith("feed:") -> trimmed.removePrefix("feed:")
            !trimmed.contains("://") -> "https://$trimmed"
            else -> trimmed
        }
    }

    /** The local feed of a place: the news server's stories that name it, as RSS. */
    fun buildLocalityFeedUrl(context: Context, locality: String): String =
        context.getString(R.string.api_base_url) + "v1/news/top?res=xml&q=" + locality
}
