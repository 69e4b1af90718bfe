/*
 * Completion for a catalog load: on success, it sets the loaded catalog as the media source,
 * merges it into the podcast cache and passes it to the success callback.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import app.core.BaseCatalogSource

import timber.log.Timber

class UpdateMediaSourceCompletion(
    private val service: PodcastService,
    private val newPodcastSource: BaseCatalogSource,
    private val onSuccessAction: (List<MediaMetadataCompat>) -> Unit,
    private val parentId: String
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        if (isReady) {
            Timber.d("updateMediaSource: newMediaSource ready. Updating sources...")
            service.mediaSource.setCatalog(newPodcastSource.catalog())
            service.podcastCache.updateMediaList(
                newPodcastSource.catalog(),
                NotifyParentIdsCallback(service)
            )
            onSuccessAction(newPodcastSource.catalog())
        }
        // This runs on failure as well as success, so the parent is no longer pending either way.
        service.pendingUpdates.remove(parentId)
    }
}
