package com.belmerix.news.lib.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belmerix.news.lib.model.RssFeed

/**
 * The stored feeds (table feed), by type: 0 default, 1 local, 2 user, 3 trending.
 */
@Dao
interface FeedDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(feed: RssFeed): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(feeds: List<RssFeed>): List<Long>

    @Update
    fun update(feed: RssFeed): Int

    @Delete
    fun delete(feed: RssFeed): Int

    @Query("SELECT * FROM feed")
    fun getAll(): List<RssFeed>

    @Query("SELECT * FROM feed WHERE type = :type")
    fun getFeeds(type: Int): List<RssFeed>

    @Query("SELECT * FROM feed WHERE id = :id")
    fun getFeedById(id: Long): RssFeed?

    @Query("SELECT id FROM feed WHERE name = :name")
    fun getFeedIdByName(name: String): Long

    @Query("SELECT id FROM feed")
    fun getAllFeedIds(): List<Long>

    /** The name of the feed that holds the entry; null for an unknown entry. */
    @Query("SELECT feed.name FROM feed INNER JOIN feed_entry ON feed_entry.feedId = feed.id WHERE feed_entry.id = :entryId")
    fun getKey(entryId: Long): String?
}
