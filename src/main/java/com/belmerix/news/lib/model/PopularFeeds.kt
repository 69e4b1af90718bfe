package com.belmerix.news.lib.model

import android.content.Context
import com.belmerix.news.lib.R
import org.json.JSONArray

/**
 * The feeds offered to add (assets/popular_feeds.json). A link or icon without a scheme is a path
 * on the news server (R.string.api_base_url).
 */
object PopularFeeds {

    fun load(context: Context): List<FeedSearchResult> {
        val base = context.getString(R.string.api_base_url)
        val json = JSONArray(context.assets.open("popular_feeds.json").bufferedReader().use { it.readText() })
        return (0 until json.length()).map { i ->
            val o = json.getJSONObject(i)
            FeedSearchResult(
                name = o.getString("name"),
                link = resolve(base, o.getString("link")),
                icon = o.optString("icon").takeIf { it.isNotEmpty() }?.let { resolve(base, it) },
            )
        }
    }

    private fun resolve(base: String, url: String) = if (url.contains("://")) url else base + url
}
