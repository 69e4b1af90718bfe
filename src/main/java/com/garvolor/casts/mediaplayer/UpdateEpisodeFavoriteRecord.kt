/*
 * Builds a played-episode record from the metadata's media id, URI and parent id, with the given
 * favorite flag, and stores it through the podcast repository.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import app.core.DateUtils2
import app.core.PlayedEpisode

suspend fun PodcastService.updateEpisodeFavoriteRecord(
    mediaMetadata: MediaMetadataCompat,
    isFavorite: Boolean,
) {
    // This throws if the metadata has no media id.
    val mediaId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
    val uriValue = DateUtils2.parseUri(
        mediaMetadata.getString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_URI
        )
    )
    // The parent id may be null and is passed into the record as it is.
    val parentMediaId = mediaMetadata.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID")

    podcastRepository.updatePodcast(
        PlayedEpisode(
            mediaId,
            uriValue.toString(),
            0L,
            isFavorite,
            parentMediaId,
        )
    )
}
