/*
 * Records an episode's playback position from media-session metadata, taking the media ID, URI and
 * a custom parent-ID key, or giving null when there is no media ID.
 */
package app.core

import android.support.v4.media.MediaMetadataCompat

data class PlayedEpisodePartial(
    val episodeId: String,
    val mediaUri: String,
    val pos: Long,
    val parentId: String?,
) {
    companion object {
        /**
         * Being declared in the companion, it must be imported or called with the companion in
         * scope.
         */
        fun MediaMetadataCompat.fromMediaMetadata(position: Long): PlayedEpisodePartial? {
            val episodeId: String? = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            // This runs before the ID check, so the URI is parsed even when the result is null.
            val mediaUri: String =
                DateUtils2.parseUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                    .toString()
            return episodeId?.let {
                PlayedEpisodePartial(
                    episodeId = episodeId,
                    mediaUri = mediaUri,
                    pos = position,
                    parentId = getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID"),
                )
            }
        }
    }
}
