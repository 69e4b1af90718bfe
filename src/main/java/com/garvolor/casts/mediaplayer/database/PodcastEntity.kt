package com.garvolor.casts.mediaplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A podcast kept from the podcasts API (the Bible list), one row per podcastId; id is its row.
 */
@Entity(tableName = "podcasts", indices = [Index(value = ["podcastId"], unique = true)])
data class PodcastEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val podcastId: String,
    val title: String?,
    val subtitle: String?,
    val feed: String?,
    val iconuri: String?,
    val updated: String?,
    val albumArtUri: String?,
    val description: String?,
    val lastSeen: String?
)
