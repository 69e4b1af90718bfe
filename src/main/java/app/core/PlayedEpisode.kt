package app.core

/**
 * An episode's stored playback record: where it was left and whether it is a favourite.
 */
data class PlayedEpisode(
    val episodeId: String,
    val mediaUri: String,
    val pos: Long,
    val favorite: Boolean,
    val parentId: String?
)
