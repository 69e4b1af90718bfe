package com.belmerix.news.lib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belmerix.news.lib.model.FeedEntry

/**
 * The stored articles of the feeds (table feed_entry).
 */
@Dao
interface FeedEntryDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg entries: FeedEntry): List<Long>

    @Update
    fun update(entry: FeedEntry): Int

    @Query("DELETE FROM feed_entry WHERE feedId = :feedId")
    fun deleteByFeedId(feedId: Long): Int

    @Query("DELETE FROM feed_entry WHERE feedId = :feedId AND fetch_date < :before")
    fun deleteEntriesBefore(feedId: Long, before: Long): Int

    @Query("SELECT DISTINCT feedId FROM feed_entry")
    fun getFeedIds(): List<Long>
}
