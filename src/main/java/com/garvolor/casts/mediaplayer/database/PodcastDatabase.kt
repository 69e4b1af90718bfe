/*
 * Declares the Room database over the entity tables listed in @Database, with podcastDao as its
 * one DAO. It hands out a single shared instance, built lazily on first use.
 */
package com.garvolor.casts.mediaplayer.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.FollowedPodcast
import app.core.GenreFavorite
import app.core.LastPlayedEpisode
import app.core.NewsPodcast
import app.core.PlayedEpisode
import app.core.QueueItem

/**
 * Changing any listed entity needs a higher version, since Room checks the stored schema when it
 * opens.
 */
@Database(
    entities = [
        FollowedPodcast::class, NewsPodcast::class, PodcastEntity::class,
        PlayedEpisode::class, QueueItem::class, LastPlayedEpisode::class, GenreFavorite::class
    ],
    version = 1,
    exportSchema = false
)
abstract class PodcastDatabase : RoomDatabase() {

    abstract fun podcastDao(): PodcastDao

    companion object {
        @Volatile private var INSTANCE: PodcastDatabase? = null

        fun getInstance(context: Context): PodcastDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check stops two threads that both passed the first from building
                // two databases. Using applicationContext avoids holding an activity.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    PodcastDatabase::class.java,
                    "podcasts.db"
                ).build().also { INSTANCE = it }
            }
    }
}
