/*
 * Carries favorites over from an older SQLite database, feed.db, into the news source store
 * through the DAO, then drops its table and deletes the file. migrate is the entry point. It first
 * checks that the feed table has rows. collectFeedDomains then turns each matching row's URL into
 * a domain, and each domain is marked favorite through the DAO. The table is dropped last. The
 * helper opens the file through SQLiteOpenHelper with empty create and upgrade hooks, so it only
 * reads whatever schema is already on disk.
 */
package com.belmerix.news.lib.data.news.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import app.core.BundledSourceLoader
import app.core.NewsSourceDao
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.data.news.model.asNewsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class NewsV3MigrationHelper(
    private val context: Context,
    private val newsSourceDao: NewsSourceDao
): SQLiteOpenHelper(context, "feed.db", null, FEED_DB_VERSION) {

    companion object {
        private const val FEED_DB_VERSION = 11
        private const val TABLE_NAME = "feed"
        private const val TYPE = 2
    }

    /**
     * Left empty, so opening a missing feed.db yields a database with no feed table; the count
     * query then throws and tableExists returns false.
     */
    override fun onCreate(db: SQLiteDatabase?) {}

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    /**
     * Any failure from deleteDatabase is swallowed and does not change the migration result.
     */
    private fun deleteFeedDatabase() {
        runCatching {
            context.deleteDatabase("feed.db")
        }
    }

    private suspend fun dropTable(tableName: String): Result<Unit> = withContext(Dispatchers.Default) {
        runCatching {
            writableDatabase.execSQL("DROP TABLE IF EXISTS $tableName", emptyArray<Any>())
        }
    }

    /**
     * Rows whose URL has no host, or whose parsing throws, are skipped by the inner runCatching
     * without ending the loop; duplicate domains are kept.
     */
    private fun collectFeedDomains(): List<String> {
        val domains = mutableListOf<String>()
        return runCatching {
            val cursor = readableDatabase.rawQuery("SELECT url FROM $TABLE_NAME WHERE type = $TYPE", null)
            cursor.use {
                if (cursor.moveToFirst() && !cursor.isAfterLast) {
                    do {
                        runCatching {
                            val uri = Uri.parse(cursor.getString(0))
                            uri.host?.let {
                                // Drop the first label when the host has more than one dot
                                if (it.count { ch -> ch == '.' } > 1) {
                                    domains.add(it.substringAfter('.'))
                                } else {
                                    domains.add(it)
                                }
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }
            domains
        }.run {
            // A failure anywhere in opening, querying or moving the cursor returns an empty list,
            // discarding any domains gathered before it.
            if (isSuccess) {
                getOrDefault(domains)
            } else {
                emptyList()
            }
        }
    }

    // True only when the table can be queried and holds at least one row
    private suspend fun tableExists(tableName: String): Boolean = withContext(Dispatchers.Default) {
        runCatching {
            val sqLiteDatabase = readableDatabase
            val cursor = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM $tableName", emptyArray())

            cursor.use {
                cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0
            }

        }.getOrDefault(false)
    }

    private suspend fun matchFeedUrls(urls: List<String>): List<NewsSource> = withContext(Dispatchers.Default) {
        runCatching {
            BundledSourceLoader(context).load().filter {
                urls.contains(it.url)
            }.map {
                it.asNewsSource(favorite = true)
            }
        }.getOrDefault(emptyList())
    }

    suspend fun migrate() {
        Timber.d("migrate: ")
        // A missing or empty table skips the whole migration, including the file deletion.
        if (tableExists(TABLE_NAME)) {
            val result = runCatching {
                val domains = collectFeedDomains()
                if (domains.isNotEmpty()) {
                    domains.forEach { domain ->
                       val updated = newsSourceDao.setFavoriteByDomain(domain, true)
                      // Logs true only when setFavoriteByDomain returns exactly 1.
                      Timber.d("migrate: favorite [${updated == 1}, $domain]")
                   }
                }
               dropTable(TABLE_NAME)
            }
            // The file is deleted only when nothing in the block threw; if the DAO throws, feed.db
            // stays, and a later migrate call finds the table again.
            if (result.isSuccess) {
                Timber.d("migrate: migration complete")
                deleteFeedDatabase()
            }
            result.onFailure {
                Timber.e(it, "migrate: error migrating user feeds. ${it.message}")
            }
        }
    }
}
