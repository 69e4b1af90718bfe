/*
 * Flow collector that saves each emitted episode list as the queue through the service.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import kotlinx.coroutines.flow.FlowCollector

class QueuedEpisodesCollector(private val service: PodcastService) : FlowCollector<List<MediaMetadataCompat>?> {
    override suspend fun emit(it: List<MediaMetadataCompat>?) {
        // Empty queues are ignored
        if (!it.isNullOrEmpty()) {
            service.saveQueuedEpisodes(it)
        }
    }
}
