/*
 * Builds the metadata of an episode listed under played episodes. It copies the episode's text and
 * long values, then sets the album and parent id to "__PLAYED_EPISODES__" and adds the stored
 * position and favourite flag. These writes come after the copy, so they override any copied
 * values under the same keys.
 */
package app.core

import android.support.v4.media.MediaMetadataCompat

object PlayedEpisodeMapper {

    /**
     * Copies the episode's metadata and adds where it was left, whether it is a favourite, and its
     * place under "__PLAYED_EPISODES__".
     */
    fun fillPlayedEpisode(
        builder: MediaMetadataCompat.Builder,
        episode: MediaMetadataCompat,
        playedEpisode: PlayedEpisode
    ): MediaMetadataCompat.Builder =
        builder.apply {
            // Only CharSequence and Long values are copied; values of other types in the bundle,
            // such as bitmaps, are dropped.
            episode.bundle.keySet().forEach { key ->
                when (val value = episode.bundle.get(key)) {
                    is CharSequence -> putText(key, value)
                    is Long -> putLong(key, value)
                }
            }
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__PLAYED_EPISODES__")
            putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__PLAYED_EPISODES__")
            putLong("com.garvolor.casts.media.METADATA_KEY_POSITION", playedEpisode.pos)
            // The favourite flag is stored as the text "true" or "false", so readers must parse
            // the string rather than read a long.
            putString("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE", playedEpisode.favorite.toString())
        }
}
