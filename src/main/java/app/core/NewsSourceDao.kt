/*
 * Room DAO over the source table that stores, looks up and lists news sources. Reads come in two
 * forms: one-shot lists for callers already off the main thread, and LiveData lists that Room
 * re-runs whenever the table changes. insertIfAbsent joins findByUrl with insert or update in one
 * transaction, so no other write to the table can fall between the lookup and the write. Every
 * list is sorted by name except getNewsSources, which skips blocked sources, sorts by rank and
 * stops at a limit.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belmerix.news.lib.data.news.model.NewsSource

/**
 * News sources the user has marked: favorites, blocked and excluded sources.
 */
@Dao
abstract class NewsSourceDao {

    /**
     * With IGNORE, a row that breaks a unique constraint is left as it is and Room returns -1
     * instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(newsSource: NewsSource): Long

    /**
     * Finds the row by the source's primary key and returns how many rows changed, which is 0 when
     * no row has that id.
     */
    @Update
    abstract fun update(newsSource: NewsSource): Int

    // A source already stored under the same url takes the flags of the given one.
    @Transaction
    open fun insertIfAbsent(newsSource: NewsSource) {
        val stored = findByUrl(newsSource.url)
        if (stored == null) {
            insert(newsSource)
        } else {
            // The copy takes the stored row's id because update matches rows by primary key; with
            // the given source's own id it could change no row or a different one.
            update(newsSource.copy(id = stored.id))
        }
    }

    /**
     * Same query as getSources, but it runs once on the calling thread instead of being observed.
     */
    @Query("SELECT * FROM source ORDER BY name")
    abstract fun getAll(): List<NewsSource>

    @Query("SELECT * FROM source ORDER BY name")
    abstract fun getSources(): LiveData<List<NewsSource>>

    @Query("SELECT * FROM source WHERE favorite = 1 ORDER BY name")
    abstract fun getFavorites(): LiveData<List<NewsSource>>

    @Query("SELECT * FROM source WHERE blocked = 1 ORDER BY name")
    abstract fun getBlockedSources(): LiveData<List<NewsSource>>

    /**
     * Emits a new count each time the table changes, so a badge can follow blocks and unblocks as
     * they happen.
     */
    @Query("SELECT COUNT(*) FROM source WHERE blocked = 1")
    abstract fun getBlockedSourcesCount(): LiveData<Int>

    /**
     * For example, limit 5 with eight unblocked sources returns the five lowest ranks; in SQLite a
     * negative limit means no limit.
     */
    @Query("SELECT * FROM source WHERE blocked = 0 ORDER BY rank LIMIT :limit")
    abstract fun getNewsSources(limit: Int): List<NewsSource>

    /**
     * When several sources share a name, LIMIT 1 returns just one of them; when none match it
     * returns null.
     */
    @Query("SELECT * FROM source WHERE name = :name LIMIT 1")
    abstract fun findByName(name: String): NewsSource?

    @Query("SELECT * FROM source WHERE url = :url LIMIT 1")
    abstract fun findByUrl(url: String): NewsSource?

    @Query("UPDATE source SET name = :name WHERE id = :id")
    abstract fun updateName(id: Long, name: String): Int

    // Matches the source whose url holds the domain, e.g. "example.com" in "https://www.example.com".
    @Query("UPDATE source SET favorite = :favorite WHERE url LIKE '%' || :domain || '%'")
    abstract fun setFavoriteByDomain(domain: String, favorite: Boolean): Int
}
