/*
 * Room entity stored in the queue table and keyed by a mutable integer id. It holds an episode ID,
 * a feed, nullable display metadata, a pos value, and updated and lastSeen strings.
 */
package app.core

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "queue")
data class QueueItem(
    @PrimaryKey var id: Int,

    val episodeId: String,

    val title: String?,

    val subtitle: String?,

    val description: String?,

    val iconuri: String?,

    val albumArtUri: String?,

    val feed: String,

    val pos: Long?,

    val updated: String?,

    val lastSeen: String?
) {
    companion object
}
