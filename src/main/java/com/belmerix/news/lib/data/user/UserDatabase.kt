/*
 * Keeps one Room database per process over the article and notification tables, and hands out a
 * DAO for each. The database is built lazily on the first getDatabase call, and every later caller
 * shares that instance. The volatile field and the synchronized block together keep concurrent
 * first calls from building more than one database.
 */
package com.belmerix.news.lib.data.user

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import dao.ArticleDao
import app.core.NotificationDao
import com.belmerix.news.lib.data.Converters
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.NewsNotification

@TypeConverters(Converters::class)
@Database(entities = [ArticleEntry::class, NewsNotification::class], version = 7, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {

    abstract fun articleDao(): ArticleDao
    abstract fun notificationDao(): NotificationDao

    companion object {

        @Volatile
        private var instance: UserDatabase? = null

        private fun buildDatabase(context: Context): UserDatabase {
            // The application context keeps the long-lived singleton from holding on to an
            // Activity. With the destructive fallback, a schema version change that has no
            // migration makes Room drop and recreate the tables, so stored rows are lost.
            return Room.databaseBuilder(context.applicationContext, UserDatabase::class.java, "user.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getDatabase(context: Context): UserDatabase {
            // The unlocked read is the fast path once the database exists. The second read inside
            // the lock stops two threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
