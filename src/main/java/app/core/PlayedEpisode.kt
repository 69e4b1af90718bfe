package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An episode's stored playback record: where it was left and whether it is a favourite.
 */
@Entity(tableName = "played_episodes")
data class PlayedEpisode(
    @PrimaryKey val episodeId: String,
    val mediaUri: String,
    val pos: Long,
    @ColumnInfo(defaultValue = "0") val favorite: Boolean,
    val parentId: String?
)
