/*
 * Declares the Room database feed.db, which holds feeds, feed entries and news sources at schema
 * version 11, and hands out one shared instance. getInstance builds the database once under a
 * lock. The builder registers the hand-written migrations, the blacklist purge callback and
 * destructive fallback. No migration is registered for 2→3, 3→4, 4→5 or 7→8. An upgrade whose path
 * needs one of these steps has Room drop and recreate all tables, which loses their data.
 */
package com.belmerix.news.lib.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.NewsSourceDao
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.model.RssFeed

@Database(
    entities = [RssFeed::class, FeedEntry::class, NewsSource::class],
    version = 11,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class RssFeedDatabase : RoomDatabase() {

    abstract fun getFeedDao(): FeedDao

    abstract fun getFeedEntryDao(): FeedEntryDao

    abstract fun getNewsSourceDao(): NewsSourceDao

    companion object {

        @Volatile
        private var instance: RssFeedDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes every feed entry and leaves the schema unchanged.
                database.delete("feed_entry", null, null)
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rebuilds feed without the removable column. Only rows with removable = 1 are
                // copied, each with type 2, and AUTOINCREMENT assigns them new ids.
                database.execSQL("CREATE TABLE IF NOT EXISTS `feed_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `url` TEXT, `icon` TEXT, `fetch_date` INTEGER, `type` INTEGER NOT NULL)")
                database.execSQL("INSERT INTO `feed_new` (`name`, `url`, `icon`, `fetch_date`, `type`) SELECT `name`, `url`, `icon`, `fetch_date`, 2 FROM `feed` WHERE `removable` = 1")
                database.execSQL("DROP TABLE `feed`")
                database.execSQL("ALTER TABLE `feed_new` RENAME TO `feed`")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_name` ON `feed` (`name`)")
                // The feed ids were reassigned, so any existing feedId values would no longer
                // point at the right feed. All entries are cleared.
                database.delete("feed_entry", null, null)
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get clicked = 0.
                database.execSQL("ALTER TABLE 'feed_entry' ADD 'clicked' INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `feed_entry_new` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`feedId` INTEGER NOT NULL, " +
                        "`link` TEXT, " +
                        "`image_link` TEXT, " +
                        "`author` TEXT, " +
                        "`source` TEXT, " +
                        "`source_url` TEXT, " +
                        "`title` TEXT, " +
                        "`description_raw` TEXT, " +
                        "`description_clean` TEXT, " +
                        "`fetch_date` INTEGER, " +
                        "`publish_date` INTEGER, " +
                        "`read` INTEGER NOT NULL, " +
                        "`seen` INTEGER NOT NULL, " +
                        "`clicked` INTEGER NOT NULL, " +
                        "`favorite` INTEGER NOT NULL" +
                        ")")
                // SELECT * copies columns by position, so the old feed_entry must have the same
                // columns in the same order as feed_entry_new. GROUP BY keeps one row for each
                // (feedId, link) pair, chosen arbitrarily by SQLite. This is why the unique index
                // below can be created without a conflict.
                database.execSQL("INSERT INTO 'feed_entry_new' SELECT * FROM 'feed_entry' GROUP BY `feedId`, `link`")
                database.execSQL("DROP TABLE `feed_entry`")
                database.execSQL("ALTER TABLE `feed_entry_new` RENAME TO `feed_entry`")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_entry_feedId_link` ON `feed_entry` (`feedId`, `link`)")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing feeds get widget = NULL.
                database.execSQL("ALTER TABLE 'feed' ADD 'widget' TEXT")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing news sources start with excluded = 0.
                database.execSQL("ALTER TABLE 'news_source' ADD 'excluded' INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The unlocked check skips synchronization once the database is built. The second check
         * inside the lock stops two threads that both saw null from each building a database.
         */
        fun getInstance(context: Context): RssFeedDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): RssFeedDatabase {
            // The application context is used so that the singleton does not keep a shorter-lived
            // context, such as an Activity, reachable.
            return Room.databaseBuilder(
                context.applicationContext,
                RssFeedDatabase::class.java,
                "feed.db"
            )
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11
                )
                .addCallback(PurgeBlacklistCallback(context))
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
