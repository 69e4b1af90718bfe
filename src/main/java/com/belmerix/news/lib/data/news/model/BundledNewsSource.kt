/*
 * Holds a bundled news source's name, url, icon and rank, and turns it into a NewsSource whose
 * excluded, favorite and blocked flags default to false.
 */
package com.belmerix.news.lib.data.news.model

data class BundledNewsSource(
    val name: String,
    val url: String,
    val icon: String,
    val rank: Int
)
fun BundledNewsSource.asNewsSource(excluded: Boolean = false, favorite: Boolean = false, blocked: Boolean = false) : NewsSource = NewsSource(
    name = name,
    url = url,
    icon = icon,
    rank = rank
).also {
    it.excluded = excluded
    it.favorite = favorite
    it.blocked = blocked
}
