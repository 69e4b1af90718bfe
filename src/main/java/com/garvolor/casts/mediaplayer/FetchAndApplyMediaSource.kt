/*
 * Suspending extension that fetches the new API source first, and only then applies it under the
 * given root, passing the success callback along.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import com.garvolor.casts.mediaplayer.library.PodcastApiSource

suspend fun PodcastService.fetchAndApplyMediaSource(
    root: String,
    newMediaSource: PodcastApiSource,
    onSuccessAction: (List<MediaMetadataCompat>) -> Unit
) {
    newMediaSource.fetch()
    applyFetchedMediaSource(root, newMediaSource, onSuccessAction)
}
