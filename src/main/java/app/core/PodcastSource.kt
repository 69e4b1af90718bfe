package app.core

import android.support.v4.media.MediaMetadataCompat

/**
 * The items the podcast browse tree is built from.
 */
interface PodcastSource : Iterable<MediaMetadataCompat>
