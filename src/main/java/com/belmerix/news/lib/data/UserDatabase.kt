/*
 * Declares the Room database user.db, which has one ArticleEntry table at version 5, and hands out
 * one shared instance built on first use. No migrations are registered, so any schema upgrade
 * makes Room drop and recreate the table, losing stored articles.
 */
package com.belmerix.news.lib.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.belmerix.news.lib.data.user.model.ArticleEntry
import dao.ArticleDao

@Database(
    entities = [ArticleEntry::class],
    version = 5,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun getArticleDao(): ArticleDao

    companion object {

        @Volatile
        private var instance: UserDatabase? = null

        fun getInstance(context: Context): UserDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): UserDatabase {
            // The application context keeps the singleton from holding on to an Activity or
            // another short-lived context.
            return Room.databaseBuilder(
                context.applicationContext,
                UserDatabase::class.java,
                "user.db"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
