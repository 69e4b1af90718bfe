/*
 * Runs as the Room open callback that RssFeedDatabase registers. It issues one DELETE for each
 * blacklist value from NewsServerValues.
 */
package com.belmerix.news.lib.data

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belmerix.news.lib.config.NewsServerValues
import common.Logger

/**
 * Removes stored feed entries whose source URL contains a blacklisted source each time the database is opened.
 */
class PurgeBlacklistCallback(private val context: Context) : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {
        for (blacklisted in NewsServerValues.getSourceBlacklist(context.applicationContext)) {
            try {
                // The value is bound as a parameter and wrapped in %, so LIKE matches it anywhere
                // in source_url. For example, an entry "abc" deletes rows whose source_url
                // contains abc. Any % or _ inside an entry also acts as a wildcard.
                db.execSQL(
                    "DELETE FROM 'feed_entry' " +
                        "WHERE `source_url` LIKE ?",
                    arrayOf<Any>("%$blacklisted%")
                )
            } catch (e: Exception) {
                // A failed delete is logged, and the loop goes on to the next blacklist value.
                Logger.log("onOpen: error purging blacklisted source, ${e.message}")
            }
        }
    }
}
