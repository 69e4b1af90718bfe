/*
 * Callback that accepts a metadata list and ignores it.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

val NoOpApiMetadataListCallback: (List<MediaMetadataCompat>) -> Unit = { _ -> }
