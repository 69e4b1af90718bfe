package app.core

/**
 * Equality compares both the episode id and the favorite flag.
 */
data class PlayedEpisodeFavorite(
    val episodeId: String,
    val isFavorite: Boolean
)
