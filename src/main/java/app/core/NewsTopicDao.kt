/*
 * Room DAO over the topic table. The single and bulk inserts skip rows that conflict. upsert uses
 * the -1 that a skipped insert returns to fall back to an update. The reads select topics by type,
 * id or name, and getLastFetched and updateLastFetched keep a per-topic fetch time that callers
 * can compare before refetching.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belmerix.news.lib.data.news.model.NewsTopic

/**
 * Topics of the news hub. A topic whose type, category, search query and feed url are already
 * stored is not inserted twice.
 */
@Dao
abstract class NewsTopicDao {

    /**
     * Returns the new row id, or -1 when a conflict made SQLite skip the row; upsert depends on
     * that -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(topic: NewsTopic): Long

    /**
     * Returns one id per topic, in the order given, with -1 for each topic that was skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(topics: List<NewsTopic>): List<Long>

    /**
     * REPLACE here means that when the new values clash with another row's unique constraint,
     * SQLite deletes that other row and then applies the update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(topic: NewsTopic): Int

    /**
     * Deletes by the topic's primary key and returns the number of rows removed.
     */
    @Delete
    abstract fun delete(topic: NewsTopic): Int

    // Inserts the topic, or updates the stored row when the insert is ignored.
    @Transaction
    open fun upsert(topic: NewsTopic) {
        // The update matches by the topic's primary key, so it only reaches the conflicting row
        // when the topic carries that row's id.
        if (insert(topic) == -1L) {
            update(topic)
        }
    }

    /**
     * Removes every topic of the type at once.
     */
    @Query("DELETE FROM topic WHERE type = :type")
    abstract fun deleteByType(type: NewsTopic.Type)

    /**
     * Sorted by id, like getByType, so the observed list and the one-shot list come in the same
     * order.
     */
    @Query("SELECT * FROM topic WHERE type = :type ORDER BY id")
    abstract fun observeByType(type: NewsTopic.Type): LiveData<List<NewsTopic>>

    @Query("SELECT * FROM topic WHERE type = :type ORDER BY id")
    abstract fun getByType(type: NewsTopic.Type): List<NewsTopic>

    /**
     * Null when no topic has this id.
     */
    @Query("SELECT * FROM topic WHERE id = :topicId")
    abstract fun getById(topicId: Long): NewsTopic?

    @Query("SELECT * FROM topic WHERE name = :topicName")
    abstract fun getByName(topicName: String?): NewsTopic?

    @Query("SELECT * FROM topic WHERE type = :type ORDER BY id LIMIT 1")
    abstract fun getFirstByType(type: NewsTopic.Type): NewsTopic?

    @Query("SELECT id FROM topic")
    abstract fun getIds(): LongArray

    /**
     * Null both when no topic has this id and when the topic's last_fetched column is NULL.
     */
    @Query("SELECT last_fetched FROM topic WHERE id = :topicId")
    abstract fun getLastFetched(topicId: Long): Long?

    @Query("UPDATE topic SET last_fetched = :lastFetched WHERE id = :topicId")
    abstract fun updateLastFetched(topicId: Long, lastFetched: Long)
}
