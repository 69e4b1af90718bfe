/*
 * Orders metadata by ascending track number.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import java.util.Comparator

import kotlin.comparisons.compareValues

class TrackNumberComparator : Comparator<MediaMetadataCompat> {
    override fun compare(
        o1: MediaMetadataCompat,
        o2: MediaMetadataCompat
    ): Int {
        // getLong gives 0 for a missing key, so unnumbered items sort before numbered ones; tracks
        // 3 and 1 end up ordered as 1, 3.
        return compareValues(
            o1.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER),
            o2.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
        )
    }
}
