/*
 * When invoked, starts an asynchronous load of the new catalog source and gives it a completion
 * that replaces the root's children once loading ends.
 */
package com.garvolor.casts.mediaplayer

import app.core.BaseCatalogSource

class ReplaceMediaSourceCallback(
    private val newPodcastSource: BaseCatalogSource,
    private val service: PodcastService,
    private val rootId: String,
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        newPodcastSource.loadAsync(
            ReplaceMediaSourceCompletion(
                service = service,
                newPodcastSource = newPodcastSource,
                rootId = rootId,
            )
        )
    }
}
