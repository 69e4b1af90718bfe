/*
 * Downloads and parses an RSS feed with Rome, reading iTunes module data where it exists, into a
 * PodcastSyndFeed of PodcastEpisode values. toMetadata then turns those episodes into playable
 * metadata. parse does blocking network I/O, so it must run off the main thread. toMetadata works
 * only on parse's result and does no network work.
 */
package com.garvolor.casts.mediaplayer.network.rss

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import app.core.PodcastSyndFeed
import com.garvolor.casts.mediaplayer.network.rss.data.PodcastEpisode
import com.rometools.modules.itunes.EntryInformation
import com.rometools.modules.itunes.FeedInformation
import com.rometools.modules.itunes.ITunes
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a show's RSS feed into its episodes, and the episodes into the service's metadata (one
 * playable item each, under the show's id).
 */
object RssFeedParser {

    fun parse(podcastId: String, feedUrl: String): PodcastSyndFeed {
        // use closes the reader even when build throws. URL, network and parse errors propagate to
        // the caller.
        val feed = XmlReader(URL(feedUrl)).use { SyndFeedInput().build(it) }
        val feedInfo = feed.getModule(ITunes.URI) as? FeedInformation
        // The iTunes image is preferred, and the channel image is the fallback.
        val imageUrl = feedInfo?.imageUri ?: feed.image?.url
        // Entries with no enclosure are dropped, since they have nothing to play.
        val episodes = feed.entries.mapIndexedNotNull { index, entry ->
            val enclosure = entry.enclosures.firstOrNull() ?: return@mapIndexedNotNull null
            // iTunes entry data may be absent, so author, duration and image fall back to the RSS
            // fields.
            val info = entry.getModule(ITunes.URI) as? EntryInformation
            // Numbers count down from the feed size. With 10 entries, index 0 gets 10 and index 9
            // gets 1. Dropped entries still use up an index, so numbers can have gaps. The guid
            // falls back to the enclosure URL when the entry has no URI.
            PodcastEpisode(
                guid = entry.uri ?: enclosure.url,
                podcastId = podcastId,
                title = entry.title,
                description = entry.description?.value,
                episodeNumber = (feed.entries.size - index).toLong(),
                link = entry.link,
                author = info?.author ?: entry.author,
                pubDate = entry.publishedDate?.let { isoDate().format(it) },
                url = enclosure.url,
                duration = info?.duration?.milliseconds,
                type = enclosure.type,
                albumArtUri = info?.imageUri ?: imageUrl
            )
        }
        // The feed's author prefers the iTunes value.
        return PodcastSyndFeed(podcastId, feed.title, feed.description, imageUrl, feed.link,
            feed.language, feedInfo?.author ?: feed.author, feed.publishedDate, episodes)
    }

    /**
     * Each episode sits under the show's id, as both album and parent id. A missing duration
     * becomes 0, and the bundle is copied into the description extras.
     */
    fun toMetadata(feed: PodcastSyndFeed): List<MediaMetadataCompat> = feed.episodes.map { episode ->
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.guid)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, feed.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.description)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, feed.podcastId)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.author)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.url)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.albumArtUri)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.albumArtUri)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.duration ?: 0L)
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, episode.episodeNumber)
            .putLong("com.garvolor.casts.media.METADATA_KEY_PARSED_DURATION", episode.duration ?: 0L)
            .putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", episode.pubDate)
            .putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", feed.podcastId)
            .putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
            .build()
            .also { it.description?.extras?.putAll(it.bundle) }
    }

    /**
     * Returns a new formatter on each call because SimpleDateFormat instances are not thread-safe.
     * Times are written in the device's default time zone.
     */
    private fun isoDate() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }
}
