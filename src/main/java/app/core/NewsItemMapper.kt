/*
 * Turns a NewsPodcast into media metadata for a media browser. fillNewsItem writes the podcast's
 * fields into the given builder and returns that same builder, so callers can add more values
 * before calling build. The item is marked browsable under the "__NEWS__" parent. Its badge flag
 * comes from FeedDateUtils.hasBadge over the podcast's lastSeen and updated values.
 */
package app.core

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

object NewsItemMapper {

    /**
     * Fills the builder from a news podcast, a browsable show under "__NEWS__".
     */
    fun fillNewsItem(builder: MediaMetadataCompat.Builder, news: NewsPodcast): MediaMetadataCompat.Builder =
        builder.apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, news.podcastId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, news.title)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__NEWS__")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, news.subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, news.feed)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, news.iconuri)
            // Album art falls back to iconuri when albumArtUri is null.
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, news.albumArtUri ?: news.iconuri)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, news.description)
            putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__NEWS__")
            // FLAG_BROWSABLE is an Int, so it is widened because putLong takes a long.
            putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
            putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", news.feed)
            putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", news.updated)
            // The badge is stored as the text of hasBadge's result, not as a long, so readers have
            // to parse the string.
            putString(
                "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE",
                FeedDateUtils.hasBadge(news.lastSeen, news.updated).toString()
            )
            putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
        }
}
