/*
 * Completion for a catalog load: on success, it sets the loaded catalog as the media source and as
 * the root's cached children, then timestamps and notifies the root.
 */
package com.garvolor.casts.mediaplayer

import app.core.BaseCatalogSource

class ReplaceMediaSourceCompletion(
    private val service: PodcastService,
    private val newPodcastSource: BaseCatalogSource,
    private val rootId: String,
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        if (isReady) {
            service.mediaSource.setCatalog(newPodcastSource.catalog())
            service.podcastCache.setChildren(rootId, newPodcastSource.catalog().toMutableList())
            service.lastUpdateTimes[rootId] = System.currentTimeMillis()

            service.notifyChildrenChanged(rootId)
        }
        // This runs on failure as well as success, so the root is no longer pending either way.
        service.pendingUpdates.remove(rootId)
    }
}
