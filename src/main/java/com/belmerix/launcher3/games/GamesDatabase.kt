/*
 * Room database holding the games table, shared as one process-wide instance built on first
 * request.
 */
package com.belmerix.launcher3.games

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.core.GameDao
import com.belmerix.launcher3.HubLauncherDatabaseConverters

@Database(entities = [Game::class], version = 1, exportSchema = false)
@TypeConverters(HubLauncherDatabaseConverters::class)
abstract class GamesDatabase : RoomDatabase() {
    abstract fun gamesDao(): GameDao

    companion object {
        @Volatile
        private var instance: GamesDatabase? = null

        /**
         * Double-checked locking on the volatile field creates the database once; the application
         * context keeps the instance from holding an activity.
         */
        fun getInstance(context: Context): GamesDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, GamesDatabase::class.java, "games.db")
                    .build()
                    .also { instance = it }
            }
        }
    }
}
