/*
 * Every query works within feedId; inserts skip conflicting rows, deletes clear a whole feed or
 * only its older rows, and the reads order by publish date, newest first.
 */
package com.belmerix.news.lib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belmerix.news.lib.model.FeedEntry
import java.util.Date

/**
 * The stored articles of the feeds (table feed_entry).
 */
@Dao
interface FeedEntryDao {

    /**
     * With IGNORE, a conflicting entry is skipped, and its slot in the returned list holds -1
     * instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg entries: FeedEntry): List<Long>

    @Update
    fun update(entry: FeedEntry): Int

    @Query("DELETE FROM feed_entry WHERE feedId = :feedId")
    fun deleteByFeedId(feedId: Long): Int

    /**
     * Removes only the rows fetched strictly before the cutoff; rows fetched at exactly that
     * moment stay.
     */
    @Query("DELETE FROM feed_entry WHERE feedId = :feedId AND fetch_date < :before")
    fun deleteEntriesBefore(feedId: Long, before: Long): Int

    @Query("SELECT link FROM feed_entry WHERE link IS NOT NULL")
    fun getLinks(): List<String>

    @Query("SELECT DISTINCT feedId FROM feed_entry")
    fun getFeedIds(): List<Long>

    // The other entries of the same feed, newest first.
    @Query("SELECT * FROM feed_entry WHERE feedId = (SELECT feedId FROM feed_entry WHERE id = :id) AND id != :id ORDER BY publish_date DESC")
    fun getRelatedEntries(id: Long): List<FeedEntry>

    /**
     * The limit caps the combined result across all the given feeds, not each feed separately.
     */
    @Query("SELECT * FROM feed_entry WHERE feedId IN (:feedIds) AND publish_date >= :since ORDER BY publish_date DESC LIMIT :limit")
    fun getNewestEntries(feedIds: LongArray, since: Long, limit: Int): List<FeedEntry>

    @Query("SELECT * FROM feed_entry WHERE feedId = :feedId AND publish_date >= :since ORDER BY publish_date DESC LIMIT 1")
    fun getNewestEntryForFeed(feedId: Long, since: Date): FeedEntry?

    @Query("SELECT * FROM feed_entry WHERE publish_date >= :since ORDER BY publish_date DESC LIMIT 1")
    fun getNewestEntry(since: Date): FeedEntry?
}
