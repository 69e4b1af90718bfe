/*
 * Holds a podcast feed's metadata and its episode list. The language and publication date are
 * private and cannot be read from outside the class.
 */
package app.core

import com.garvolor.casts.mediaplayer.network.rss.data.PodcastEpisode
import java.util.Date

data class PodcastSyndFeed(
    val podcastId: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val link: String?,
    private val language: String?,
    val author: String?,
    private val pubDate: Date?,
    val episodes: List<PodcastEpisode>
)
