/*
 * Builds the metadata for one stored podcast, placed under the "__BIBLE__" root as a browsable
 * show. It fills the given builder in place and returns it, so the caller can add keys before
 * calling build.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import app.core.FeedDateUtils
import com.garvolor.casts.mediaplayer.database.PodcastEntity

object PodcastMetadataMapper {

    /**
     * Fills the builder from a stored podcast, a browsable show under "__BIBLE__".
     */
    fun from(builder: MediaMetadataCompat.Builder, podcast: PodcastEntity): MediaMetadataCompat.Builder =
        builder.apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.podcastId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.title)
            // Album holds the parent root, as the parent-id key does.
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__BIBLE__")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.subtitle)
            // The feed URL doubles as the media URI.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podcast.feed)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.iconuri)
            // Album art falls back to the icon when albumArtUri is null.
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.albumArtUri ?: podcast.iconuri)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcast.description)
            putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__BIBLE__")
            // Marks the show as browsable and not playable.
            putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
            putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", podcast.feed)
            putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", podcast.updated)
            // The hasBadge result, worked out from lastSeen and updated, is stored as text through
            // toString.
            putString(
                "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE",
                FeedDateUtils.hasBadge(podcast.lastSeen, podcast.updated).toString()
            )
            // Stored podcasts are always marked as not downloaded.
            putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
        }
}
