/*
 * A Room database of topics, articles and sources, kept as one instance per process by
 * getInstance. Two callbacks seed it. On every open, the preset topics are replaced when the
 * stored preset version is older. When the file is first created, the bundled sources are
 * inserted. Schema changes drop the old data instead of migrating it.
 */
package com.belmerix.news.lib.data.news

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.preference.PreferenceManager
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.BundledSourceLoader
import app.core.NewsArticleDao
import app.core.NewsSourceDao
import app.core.NewsTopicDao
import com.belmerix.news.lib.data.Converters
import com.belmerix.news.lib.data.news.model.DefaultNewsTopics
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.data.news.model.NewsTopic
import kotlinx.coroutines.runBlocking

@Database(
    entities = [NewsTopic::class, NewsArticle::class, NewsSource::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class NewsDatabase : RoomDatabase() {

    abstract fun newsTopicDao(): NewsTopicDao

    abstract fun newsArticleDao(): NewsArticleDao

    abstract fun newsSourceDao(): NewsSourceDao

    /**
     * Stores the preset topics when their version is newer than the one stored last; the topics of
     * an older version go, and their articles with them.
     */
    private class DefaultTopicsCallback(private val context: Context) : Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A fresh install reads 0, so seeding runs. A stored version equal to VERSION returns
            // at once.
            if (prefs.getInt(DefaultNewsTopics.PREFERENCE_KEY, 0) >= DefaultNewsTopics.VERSION) {
                return
            }
            // The delete and the inserts succeed or fail together. If anything throws, it all
            // rolls back, and the preference below is not written, so the next open tries again.
            db.beginTransaction()
            try {
                // Removing the old presets first means a topic dropped from the presets does not
                // linger.
                db.delete(NewsTopic.TABLE_NAME, "${NewsTopic.COL_TYPE} = ?", arrayOf(NewsTopic.Type.DEFAULT.name))
                // CONFLICT_IGNORE skips any topic that clashes with a row already present, without
                // failing the transaction.
                DefaultNewsTopics(context).forEach { topic ->
                    db.insert(NewsTopic.TABLE_NAME, SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                        put(NewsTopic.COL_TYPE, topic.type.name)
                        put(NewsTopic.COL_NAME, topic.name)
                        put(NewsTopic.COL_ICON, topic.icon)
                        put(NewsTopic.COL_CATEGORY, topic.category)
                        put(NewsTopic.COL_LAST_FETCHED, topic.lastFetched)
                        // No source: every source column null, as Room writes it, or the defaults read back as one.
                        arrayOf(NewsSource.COL_BLOCKED, NewsSource.COL_EXCLUDED, NewsSource.COL_FAVORITE)
                            .forEach { putNull(NewsTopic.PREFIX_NEWS_SOURCE + it) }
                    })
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // This line is reached only after the transaction has committed without throwing.
            prefs.edit().putInt(DefaultNewsTopics.PREFERENCE_KEY, DefaultNewsTopics.VERSION).apply()
        }
    }

    /**
     * Fills the source table with the bundled sources (assets/news_sources.csv) as the database is
     * created, so that they can be browsed and picked before the user has marked any.
     */
    private class BundledSourcesCallback(private val context: Context) : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            // runBlocking holds the thread that opens the database until the loader finishes. This
            // runs only when the database file is first created.
            runBlocking { BundledSourceLoader(context).load() }.forEach { source ->
                db.insert(NewsSource.TABLE_NAME, SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                    put(NewsSource.COL_NAME, source.name)
                    put(NewsSource.COL_URL, source.url)
                    put(NewsSource.COL_ICON, source.icon)
                    put(NewsSource.COL_RANK, source.rank)
                })
            }
        }
    }

    companion object {

        @Volatile
        private var instance: NewsDatabase? = null

        /**
         * Both callbacks receive the application context, so the database never holds an activity.
         */
        private fun buildDatabase(context: Context): NewsDatabase =
            Room.databaseBuilder(context.applicationContext, NewsDatabase::class.java, "news.db")
                .addCallback(DefaultTopicsCallback(context.applicationContext))
                .addCallback(BundledSourcesCallback(context.applicationContext))
                .fallbackToDestructiveMigration()
                .build()

        fun getInstance(context: Context): NewsDatabase {
            // The second null check inside the lock makes concurrent first callers share one build
            // instead of each creating a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
