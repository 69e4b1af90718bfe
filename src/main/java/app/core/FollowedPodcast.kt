package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A podcast the user follows, as stored in the podcasts database and shown under "__HOME__".
 * Its columns carry the names of [PodcastPartial] and [PodcastPartialFromFeed], which update it in
 * part; lastUpdated is when the user last looked at it.
 */
@Entity(tableName = "followed_podcasts")
data class FollowedPodcast(
    @PrimaryKey @ColumnInfo(name = "podcastId") val id: String,
    val title: String?,
    @ColumnInfo(name = "subtitle") val author: String?,
    @ColumnInfo(name = "feed") val feedUrl: String,
    @ColumnInfo(name = "iconuri") val iconUrl: String?,
    @ColumnInfo(name = "albumArtUri") val albumArtUrl: String?,
    @ColumnInfo(name = "updated") val pubDate: String?,
    val lastUpdated: String?,
    val genre: String?,
    val categories: String?,
    val description: String? = null,
    @ColumnInfo(defaultValue = "1") val showNotif: Boolean = true
)
