/*
 * Fills a MediaMetadataCompat builder from a last-played episode, filing it under "__RECENT__" as
 * both album and custom parent id, and returns the same builder so calls can chain.
 */
package app.core

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.Builder.fillEpisode(episode: LastPlayedEpisode): MediaMetadataCompat.Builder {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.episodeId)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__RECENT__")
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.subtitle)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.iconUri)

    putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__RECENT__")
    // The custom flags value is 2 here, while fillFollowedPodcast writes 1.
    putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", 0b10L)

    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.mediaUri)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.albumArtUri)

    putLong("com.garvolor.casts.media.METADATA_KEY_POSITION", episode.position)
    // The title goes into both the plain title key and the display title key, so the two always
    // match.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episode.subtitle)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.description)
    // Download status is fixed at not downloaded for every episode, whatever else the builder
    // holds.
    putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
    return this
}
