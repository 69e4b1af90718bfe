/*
 * Room projection pairing an episode ID with its favorite column.
 */
package app.core

import androidx.room.ColumnInfo

data class PlayedEpisodeFavorite(
    val episodeId: String,
    @ColumnInfo(name = "favorite") val isFavorite: Boolean
)
