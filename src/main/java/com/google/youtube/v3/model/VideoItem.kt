package com.google.youtube.v3.model

import java.io.Serializable

/**
 * One video of a live-news playlist, in the shape of a YouTube Data API v3 playlist item.
 */
data class VideoItem(
    val id: String? = null,
    val snippet: Snippet? = null,
) : Serializable {
    data class Snippet(
        val title: String? = null,
        val description: String? = null,
        val channelTitle: String? = null,
        val publishedAt: String? = null,
        val thumbnails: Thumbnails? = null,
    ) : Serializable

    data class Thumbnails(
        val default: Thumbnail? = null,
        val medium: Thumbnail? = null,
        val high: Thumbnail? = null,
        val standard: Thumbnail? = null,
        val maxres: Thumbnail? = null,
    ) : Serializable

    data class Thumbnail(val url: String? = null, val width: Int = 0, val height: Int = 0) : Serializable
}
