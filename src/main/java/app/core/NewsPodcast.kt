/*
 * Room entity for the news_podcasts table, keyed by the immutable podcastId. Most other fields are
 * mutable, and all but title and feed may be null.
 */
package app.core

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news_podcasts")
data class NewsPodcast(
    @PrimaryKey val podcastId: String,
    var title: String,
    var subtitle: String?,
    var feed: String,
    var iconuri: String?,
    val albumArtUri: String?,
    var updated: String?,
    var lastSeen: String?,
    var description: String?,
) {
    /**
     * Lists every field by name.
     */
    override fun toString(): String {
        return "NewsPodcast(podcastId=$podcastId, title=$title, subtitle=$subtitle, feed=$feed, iconuri=$iconuri, albumArtUri=$albumArtUri, updated=$updated, lastSeen=$lastSeen, description=$description)"
    }
}
