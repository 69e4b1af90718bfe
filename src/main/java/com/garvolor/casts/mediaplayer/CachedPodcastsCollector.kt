/*
 * Flow collector that saves each non-null emitted metadata list as cached podcasts through the
 * service; null emissions are skipped.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import kotlinx.coroutines.flow.FlowCollector

class CachedPodcastsCollector(private val service: PodcastService) : FlowCollector<List<MediaMetadataCompat>?> {
    override suspend fun emit(it: List<MediaMetadataCompat>?) {
        it?.let { service.saveCachedPodcasts(it) }
    }
}
