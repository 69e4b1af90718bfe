package com.garvolor.casts.mediaplayer.network

/**
 * A podcast as the podcasts API returns it; source records which request produced it.
 */
data class Podcast(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val album: String?,
    val artist: String?,
    val feed: String?,
    val feedUrl: String?,
    val mediaUrl: String?,
    val imageUrl: String?,
    val iconUri: String?,
    val parentId: String?,
    val pubDate: String?,
    val updated: String?,
    val genre: String?,
    val categories: String?,
    var source: String? = null,
) {
    companion object {
        /**
         * A podcast is kept only with a feed to read.
         */
        fun isValid(podcast: Podcast): Boolean = !podcast.feedUrl.isNullOrBlank()
    }
}

data class PodcastsList(val podcasts: List<Podcast>?)

data class PodcastIdsList(val ids: List<String>?)
