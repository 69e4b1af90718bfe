/*
 * Holds one article record from the remote articles API, and derives a display source name and a
 * source host that fall back from the API fields to the article link.
 */
package com.belmerix.news.lib.api.nc.model

import android.net.Uri
import androidx.annotation.Keep
import java.util.Date

@Keep
data class NewsCatcherArticle(
    val id: String,
    val title: String,
    val link: String,
    val topicId: Long? = null,
    val media: String?,
    val publishedDate: Date?,
    val author: String? = null,
    val excerpt: String? = null,
    val cleanURL: String? = null,
    val nameSource: String? = null,
    val rights: String? = null,
    val rank: Long? = null,
    val country: String? = null,
    val language: String? = null,
) {
    /**
     * Prefers nameSource and falls back to sourceUrl, so a missing name still yields a host.
     */
    val source get() = nameSource ?: sourceUrl

    val sourceUrl
        get() = cleanURL ?: Uri.parse(link).buildUpon().clearQuery().path(null).build().host!!.removePrefix("www.")
}
