/*
 * Turns a queue entry into media session metadata. It writes into the builder it is given and
 * returns that same builder, so calls can be chained. Besides the standard MediaMetadataCompat
 * keys, it writes custom keys for parent id, playable flag, saved position and publication date.
 */
package app.core

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

object MetadataMapper {

    /**
     * Fills the builder from a queued episode, under "__QUEUE__"; its queue id is the track number.
     */
    fun populate(builder: MediaMetadataCompat.Builder, item: QueueItem): MediaMetadataCompat.Builder =
        builder.apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.episodeId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
            // The album and the custom parent id below both get "__QUEUE__", so every queued
            // episode carries the same parent.
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__QUEUE__")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.feed)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.iconuri)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.albumArtUri)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, item.description)
            // The entry's id becomes a long track number; id 7 gives track 7.
            putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, item.id.toLong())
            putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__QUEUE__")
            putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
            // A missing position is stored as 0.
            putLong("com.garvolor.casts.media.METADATA_KEY_POSITION", item.pos ?: 0L)
            putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", item.updated)
            // Every entry is marked not downloaded, whatever the item holds.
            putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
        }
}
