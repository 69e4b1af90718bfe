/*
 * Declares the Room access layer for the followed, news and cached podcast tables, the playback
 * queue, played episodes, the last-played row and genre favorites. Bodied @Transaction members
 * combine generated calls: most try an @Update keyed by primary key and, when it reports zero
 * rows, insert the same object with IGNORE. Other bodied members empty a table and then refill it.
 * Flow queries re-emit whenever their tables change, and the lastSeen and lastUpdated writers
 * default to seenDate().
 */
package com.garvolor.casts.mediaplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import app.core.FollowedPodcast
import app.core.GenreFavorite
import app.core.LastPlayedEpisode
import app.core.NewsPodcast
import app.core.PlayedEpisode
import app.core.PlayedEpisodeFavorite
import app.core.PlayedEpisodePartial
import app.core.PodcastPartial
import app.core.PodcastPartialFromFeed
import app.core.QueueItem
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Dao
interface PodcastDao {

    @Query("SELECT * FROM followed_podcasts")
    fun observeAllPodcasts(): Flow<List<FollowedPodcast>>

    /**
     * REPLACE deletes any row conflicting on a key or unique index, then inserts the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPodcast(podcast: FollowedPodcast)

    /**
     * Room writes the PodcastPartial's fields into news_podcasts columns of the same name; IGNORE
     * leaves an existing row untouched and returns -1 instead of a row id.
     */
    @Insert(entity = NewsPodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun deleteSubscription(subscription: PodcastPartial): Long

    /**
     * Same IGNORE insert, but into followed_podcasts; insertAllSubscriptions calls it after
     * updateSubscription matched nothing.
     */
    @Insert(entity = FollowedPodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveSubscription(subscription: PodcastPartial): Long

    /**
     * savePodcast reads this count to decide whether to insert.
     */
    @Query("SELECT COUNT(*) FROM followed_podcasts WHERE feed = :url")
    suspend fun countByUrl(url: String): Int

    @Update(entity = FollowedPodcast::class)
    suspend fun updateSubscription(subscription: PodcastPartial): Int

    /**
     * With a null id, SQL's podcastId = NULL matches no row, so the result is null.
     */
    @Query("SELECT * FROM followed_podcasts WHERE podcastId = :id")
    suspend fun getPodcastById(id: String?): FollowedPodcast?

    @Insert(entity = NewsPodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun removeSubscription(subscription: PodcastPartial): Long

    /**
     * Returns rows changed in news_podcasts; upsertSubscriptions treats a nonzero count as the row
     * already existing.
     */
    @Update(entity = NewsPodcast::class)
    suspend fun hasSubscription(subscription: PodcastPartial): Int

    @Query("SELECT * FROM queue WHERE id = :id")
    fun observeEpisodesOf(id: Int): Flow<List<QueueItem>>

    /**
     * Emits null while no queue row has this title.
     */
    @Query("SELECT * FROM queue WHERE title = :title LIMIT 1")
    fun observeByTitle(title: String): Flow<QueueItem?>

    @Query("SELECT * FROM queue WHERE episodeId = :id LIMIT 1")
    suspend fun findEpisodeByGuid(id: String): QueueItem?

    @Update(entity = FollowedPodcast::class)
    suspend fun updateEpisodeRow(episode: PodcastPartialFromFeed)

    // Falls back to deleteQueueItem when updateFavorite returns 0.
    @Transaction
    suspend fun saveQueueItem(episode: PlayedEpisode) {
        // updateFavorite changes only the favorite column of a matching played_episodes row and
        // returns 0 when there is none.
        val updated = updateFavorite(PlayedEpisodeFavorite(episode.episodeId, episode.favorite))
        // Example: an unseen episode gets 0, so the whole PlayedEpisode is inserted; a known one
        // keeps its other columns and only its favorite flag changes.
        if (updated == 0) deleteQueueItem(episode)
    }

    /**
     * Overloaded with deleteQueueItem(Int); a PlayedEpisode argument selects this IGNORE insert
     * into played_episodes.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun deleteQueueItem(episode: PlayedEpisode): Long

    /**
     * Returns how many followed_podcasts rows were removed.
     */
    @Query("DELETE FROM followed_podcasts WHERE feed = :url")
    suspend fun deleteByUrl(url: String): Int

    @Query("DELETE FROM played_episodes WHERE episodeId = :episodeId")
    suspend fun deleteEpisodeById(episodeId: String)

    @Query("UPDATE played_episodes SET favorite = :favorite WHERE episodeId = :episodeId")
    suspend fun setFavorite(episodeId: String, favorite: Boolean)

    @Update(entity = NewsPodcast::class)
    suspend fun updateEpisode(episode: PodcastPartialFromFeed)

    /**
     * Emits the queue row with the lowest id, or null for an empty queue.
     */
    @Query("SELECT * FROM queue ORDER BY id LIMIT 1")
    fun observeDownloads(): Flow<QueueItem?>

    @Query("SELECT * FROM queue WHERE feed = :url LIMIT 1")
    fun observeByUrl(url: String): Flow<QueueItem?>

    // Inserts the podcast only when no row with its URL exists; returns whether it was inserted.
    @Transaction
    suspend fun savePodcast(podcast: FollowedPodcast): Boolean {
        // fresh is true when at least one followed_podcasts row already has this feed.
        val fresh = countByUrl(podcast.feedUrl) > 0
        // Check and insert run in one transaction, so no other write lands between them.
        if (!fresh) insertPodcast(podcast)
        // Example: a count of 0 makes fresh false, the podcast is inserted and true is returned.
        return !fresh
    }

    @Update(entity = PlayedEpisode::class)
    suspend fun updateFavorite(favorite: PlayedEpisodeFavorite): Int

    // Falls back to deletePlaylist when insertPlaylist returns 0.
    @Transaction
    suspend fun savePlaylist(episode: PlayedEpisodePartial) {
        // insertPlaylist is an @Update; 0 means played_episodes has no row with this episode's
        // key.
        val added = insertPlaylist(episode) != 0
        if (!added) deletePlaylist(episode)
    }

    // For each item, calls saveSubscription when updateSubscription returns 0.
    @Transaction
    suspend fun insertAllSubscriptions(subscriptions: List<PodcastPartial>) {
        // The whole list runs in one transaction, so a failure midway rolls back every earlier
        // item.
        subscriptions.forEach {
            val updated = updateSubscription(it) != 0
            if (!updated) saveSubscription(it)
        }
    }

    // For each item, calls removeSubscription when hasSubscription returns 0.
    @Transaction
    suspend fun upsertSubscriptions(subscriptions: List<PodcastPartial>) {
        // Same update-else-insert as insertAllSubscriptions, but against news_podcasts.
        subscriptions.forEach {
            val exists = hasSubscription(it) != 0
            if (!exists) removeSubscription(it)
        }
    }

    // For each item, calls deleteSubscription when countSubscription returns 0.
    @Transaction
    suspend fun upsertEpisodes(subscriptions: List<PodcastPartial>) {
        // Also targets news_podcasts, through countSubscription and deleteSubscription.
        subscriptions.forEach {
            val exists = countSubscription(it) != 0
            if (!exists) deleteSubscription(it)
        }
    }

    @Insert(entity = PlayedEpisode::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun deletePlaylist(episode: PlayedEpisodePartial)

    @Update(entity = NewsPodcast::class)
    suspend fun countSubscription(subscription: PodcastPartial): Int

    @Update(entity = PlayedEpisode::class)
    suspend fun insertPlaylist(episode: PlayedEpisodePartial): Int

    @Transaction
    suspend fun replaceAllPlaylistItems(items: List<QueueItem>) {
        // Clearing first leaves the queue holding exactly the given items; an empty list just
        // empties it.
        clearTable()
        // REPLACE resolves duplicate keys inside the list, so the later item wins.
        deletePlaylistItems(items)
    }

    /**
     * Returns one row id for each input item, in input order.
     */
    @Insert(entity = PodcastEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodes(episodes: List<PodcastPartial>): List<Long>

    @Insert(entity = PodcastEntity::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEpisode(episode: PodcastPartialFromFeed): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(item: QueueItem): Long

    @Transaction
    suspend fun updateSettings(settings: LastPlayedEpisode) {
        // last_played is emptied before the insert, so this leaves one row: the given settings.
        deleteAll()
        deleteSettings(settings)
    }

    @Query("DELETE FROM last_played")
    suspend fun deleteAll()

    /**
     * Booleans are stored as integers, hence favorite = 1; emits the lowest-id favorite queue row,
     * or null.
     */
    @Query("SELECT queue.* FROM queue JOIN played_episodes ON queue.episodeId = played_episodes.episodeId WHERE played_episodes.favorite = 1 ORDER BY queue.id LIMIT 1")
    fun observeFavorites(): Flow<QueueItem?>

    @Query("SELECT * FROM queue ORDER BY id LIMIT 1")
    fun observeAll(): Flow<QueueItem?>

    @Query("SELECT * FROM last_played LIMIT 1")
    fun observeSettings(): Flow<LastPlayedEpisode?>

    @Query("SELECT COUNT(*) FROM queue")
    fun observeCount(): Flow<Int>

    /**
     * Despite the name, this inserts into last_played, replacing any conflicting row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun deleteSettings(settings: LastPlayedEpisode)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun deletePlaylistItems(items: List<QueueItem>): List<Long>

    @Query("SELECT * FROM queue ORDER BY id")
    fun observePlaylist(): Flow<List<QueueItem>>

    @Query("DELETE FROM queue")
    suspend fun clearTable()

    @Query("SELECT * FROM played_episodes")
    fun observeRecentEpisodes(): Flow<List<PlayedEpisode>>

    /**
     * Projects podcasts onto the columns PodcastPartial holds, ordered by id.
     */
    @Query("SELECT podcastId, title, subtitle, feed, iconuri, updated FROM podcasts ORDER BY id")
    fun observeAllEpisodes(): Flow<List<PodcastPartial>>

    @Query("SELECT * FROM news_podcasts")
    fun observeRecentPodcasts(): Flow<List<NewsPodcast>>

    /**
     * Episodes whose saved position is zero are excluded.
     */
    @Query("SELECT episodeId, mediaUri, pos, parentId FROM played_episodes WHERE pos > 0")
    fun observeUnplayedEpisodes(): Flow<List<PlayedEpisodePartial>>

    @Query("SELECT * FROM played_episodes WHERE episodeId = :episodeId")
    fun observeEpisodeById(episodeId: String): Flow<PlayedEpisode?>

    /**
     * Returns null when the podcasts table is empty.
     */
    @Query("SELECT * FROM podcasts ORDER BY id LIMIT 1")
    suspend fun getStoredPodcast(): PodcastEntity?

    @Query("SELECT * FROM genre_favorites")
    suspend fun getGenreFavorites(): List<GenreFavorite>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateGenreFavorites(favorites: List<GenreFavorite>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorites(podcasts: List<FollowedPodcast>)

    @Query("UPDATE followed_podcasts SET showNotif = :showNotif WHERE podcastId = :id")
    suspend fun setNotifStatus(id: String, showNotif: Boolean)

    // The seen date is written in the display form that FeedDateUtils.hasBadge reads.
    @Query("UPDATE followed_podcasts SET lastUpdated = :seen WHERE podcastId = :id")
    suspend fun markPlayed(id: String, seen: String = seenDate())

    /**
     * The default seenDate() is evaluated on each call that omits seen.
     */
    @Query("UPDATE news_podcasts SET lastSeen = :seen WHERE podcastId = :id")
    suspend fun markEpisodesSeen(id: String, seen: String = seenDate())

    @Query("UPDATE podcasts SET lastSeen = :seen WHERE podcastId = :id")
    suspend fun markCacheSeen(id: String, seen: String = seenDate())

    /**
     * Null arguments write NULL into those columns.
     */
    @Query("UPDATE podcasts SET albumArtUri = :albumArtUri, description = :description WHERE podcastId = :podcastId")
    suspend fun updateCache(podcastId: String, albumArtUri: String?, description: String?)

    /**
     * Only updates an existing podcasts row; when no row has this podcastId, nothing is written.
     */
    suspend fun insertCache(podcast: PodcastPartialFromFeed) =
        updateCache(podcast.podcastId, podcast.albumArtUri, podcast.description)

    /**
     * Inserts each partial into played_episodes; on a primary key conflict it updates that row's
     * partial columns instead.
     */
    @Upsert(entity = PlayedEpisode::class)
    suspend fun upsertCacheItems(episodes: List<PlayedEpisodePartial>)

    @Query("SELECT * FROM queue WHERE id = :pos")
    fun getCachedItemAt(pos: Int): Flow<QueueItem?>

    /**
     * Removes the queue row whose id equals pos; other rows keep their ids.
     */
    @Query("DELETE FROM queue WHERE id = :pos")
    suspend fun deleteQueueItem(pos: Int)

}

/**
 * Builds a new formatter per call because SimpleDateFormat is not thread-safe; the pattern gives
 * abbreviated weekday and month in the default locale, the unpadded day, an apostrophe and a
 * two-digit year.
 */
private fun seenDate(): String = SimpleDateFormat("EEE, MMM d, ''yy", Locale.getDefault()).format(Date())

