package app.core

/**
 * A podcast the user follows, as stored in the podcasts database and shown under "__HOME__".
 */
data class FollowedPodcast(
    val id: String,
    val title: String?,
    val author: String?,
    val feedUrl: String,
    val iconUrl: String?,
    val albumArtUrl: String?,
    val pubDate: String?,
    val lastUpdated: String?,
    val genre: String?,
    val categories: String?
)
