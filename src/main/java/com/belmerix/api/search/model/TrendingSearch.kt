/*
 * Models one trending search, with picture and traffic details set after construction and a
 * mutable list of related news items.
 */
package com.belmerix.api.search.model

import kotlinx.serialization.Serializable

@Serializable
data class TrendingSearch(val publishedDate: String, val title: String, val link: String)
    : java.io.Serializable {
    /**
     * Starts empty, and like the vars below it is left out of the data class equals, hashCode and
     * copy.
     */
    val newsItems = ArrayList<NewsItem>()
    var picture: String? = null
    var pictureSource: String? = null
    var approxTraffic: String? = null

    @Serializable
    data class NewsItem(val title: String, val snippet: String, val url: String, val source: String)
        : java.io.Serializable
}
