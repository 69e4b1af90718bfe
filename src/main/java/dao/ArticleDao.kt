/*
 * Room data access for the article table, where favorite and history are separate flags on each
 * row. Inserts replace any row they clash with on a key, so saving an entry again overwrites it.
 * Saved articles come as observable LiveData or as a direct list, and history only as LiveData.
 * clearHistory deletes every history row, favorite or not, and returns the count.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.news.lib.data.user.model.ArticleEntry

/**
 * The user's saved articles (favorite) and reading history (history), newest seen first.
 */
@Dao
interface ArticleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: ArticleEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<ArticleEntry>): LongArray

    @Delete
    fun delete(entry: ArticleEntry): Int

    @Query("DELETE FROM article WHERE history = 1")
    fun clearHistory(): Int

    @Query("SELECT * FROM article WHERE favorite = 1 ORDER BY seen_date DESC")
    fun getSavedArticles(): LiveData<MutableList<ArticleEntry>?>

    /**
     * This direct form queries at once on the calling thread, so Room rejects calls made on the
     * main thread.
     */
    @Query("SELECT * FROM article WHERE favorite = 1 ORDER BY seen_date DESC")
    fun loadSavedArticles(): List<ArticleEntry>

    @Query("SELECT * FROM article WHERE history = 1 ORDER BY seen_date DESC")
    fun getArticleEntries(): LiveData<MutableList<ArticleEntry?>?>
}
