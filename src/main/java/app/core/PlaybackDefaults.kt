/*
 * Shared empty media session values: a playback state of none at position 0 and speed 0, and
 * metadata with an empty media id and zero duration, both built once on first access.
 */
package app.core

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

object PlaybackDefaults {
    val emptyPlaybackState = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

    val emptyMediaMetadata = MediaMetadataCompat.Builder()
        .putString(
            android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
            ""
        )
        .putLong(
            android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION,
            0
        )
        .build()
}
