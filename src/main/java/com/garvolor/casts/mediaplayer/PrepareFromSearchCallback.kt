/*
 * When invoked, searches the service's media source for the query and, if anything matches,
 * prepares a playlist of all results that starts at the first match.
 */
package com.garvolor.casts.mediaplayer

import android.os.Bundle

import com.google.android.exoplayer2.C

class PrepareFromSearchCallback(
    private val service: PodcastService,
    private val query: String,
    private val extras: Bundle?,
    private val playWhenReady: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        val metadata = service.mediaSource.search(
            query,
            extras ?: Bundle.EMPTY
        )
        // If nothing matches, no playlist is prepared.
        if (metadata.isNotEmpty()) {
            service.preparePlaylist(
                metadata,
                metadata[0],
                playWhenReady,
                C.TIME_UNSET
            )
        }
    }
}
