/*
 * When invoked, starts an asynchronous load of the new catalog source and gives it a completion
 * that merges the result into the cache, runs the success callback and clears the parent's pending
 * mark.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import app.core.BaseCatalogSource

class UpdateMediaSourceCallback(
    private val newPodcastSource: BaseCatalogSource,
    private val service: PodcastService,
    private val onSuccessAction: (List<MediaMetadataCompat>) -> Unit,
    private val parentId: String,
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        newPodcastSource.loadAsync(
            UpdateMediaSourceCompletion(
                service = service,
                newPodcastSource = newPodcastSource,
                onSuccessAction = onSuccessAction,
                parentId = parentId,
            )
        )
    }
}
