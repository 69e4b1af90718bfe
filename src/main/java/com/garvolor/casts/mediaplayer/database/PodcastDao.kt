package com.garvolor.casts.mediaplayer.database

import app.core.FollowedPodcast
import app.core.LastPlayedEpisode
import app.core.PlayedEpisode
import app.core.PlayedEpisodeFavorite
import app.core.PlayedEpisodePartial
import app.core.PodcastPartial
import app.core.PodcastPartialFromFeed
import app.core.QueueItem
import kotlinx.coroutines.flow.Flow

/**
 * The default bodies below issue each abstract call separately and add no grouping of their own
 * around the steps.
 */
interface PodcastDao {

    fun observeAllPodcasts(): Flow<List<FollowedPodcast>>

    suspend fun insertPodcast(podcast: FollowedPodcast)

    suspend fun deleteSubscription(subscription: PodcastPartial): List<FollowedPodcast>

    suspend fun saveSubscription(subscription: PodcastPartial): Long

    suspend fun countByUrl(url: String): Int

    suspend fun updateSubscription(subscription: PodcastPartial): Int

    suspend fun getPodcastById(id: Int): FollowedPodcast?

    suspend fun removeSubscription(subscription: PodcastPartial): List<String>

    suspend fun hasSubscription(subscription: PodcastPartial): Int

    fun observeEpisodesOf(id: Int): Flow<List<QueueItem>>

    fun observeByTitle(title: String): Flow<QueueItem?>

    suspend fun findEpisodeByGuid(id: String): QueueItem?

    suspend fun updateEpisodeRow(episode: PodcastPartialFromFeed)

    // Falls back to deleteQueueItem when updateFavorite returns 0.
    suspend fun saveQueueItem(episode: PlayedEpisode) {
        val updated = updateFavorite(PlayedEpisodeFavorite(episode.episodeId, episode.favorite))
        // The list returned by deleteQueueItem is discarded.
        if (updated == 0) deleteQueueItem(episode)
    }

    suspend fun deleteQueueItem(episode: PlayedEpisode): List<QueueItem>

    suspend fun deleteByUrl(url: String): Int

    suspend fun deleteEpisodeById(episodeId: String)

    suspend fun setFavorite(episodeId: String, favorite: Boolean)

    suspend fun updateEpisode(episode: PodcastPartialFromFeed)

    fun observeDownloads(): Flow<QueueItem?>

    fun observeByUrl(url: String): Flow<QueueItem?>

    // Inserts the podcast only when no row with its URL exists; returns whether it was inserted.
    suspend fun savePodcast(podcast: FollowedPodcast): Boolean {
        // fresh is true when a row with this URL already exists, so insertPodcast runs only when
        // countByUrl returns 0, and the result is the negation of fresh.
        val fresh = countByUrl(podcast.feedUrl) > 0
        if (!fresh) insertPodcast(podcast)
        return !fresh
    }

    suspend fun updateFavorite(favorite: PlayedEpisodeFavorite): Int

    // Falls back to deletePlaylist when insertPlaylist returns 0.
    suspend fun savePlaylist(episode: PlayedEpisodePartial) {
        // Any nonzero count from insertPlaylist, negative included, counts as added.
        val added = insertPlaylist(episode) != 0
        if (!added) deletePlaylist(episode)
    }

    // For each item, calls saveSubscription when updateSubscription returns 0.
    suspend fun insertAllSubscriptions(subscriptions: List<PodcastPartial>) {
        subscriptions.forEach {
            // Items are handled one at a time in list order; an empty list makes no calls, and the
            // id from saveSubscription is discarded.
            val updated = updateSubscription(it) != 0
            if (!updated) saveSubscription(it)
        }
    }

    // For each item, calls removeSubscription when hasSubscription returns 0.
    suspend fun upsertSubscriptions(subscriptions: List<PodcastPartial>) {
        subscriptions.forEach {
            // The strings returned by removeSubscription are discarded.
            val exists = hasSubscription(it) != 0
            if (!exists) removeSubscription(it)
        }
    }

    // For each item, calls deleteSubscription when countSubscription returns 0.
    suspend fun upsertEpisodes(subscriptions: List<PodcastPartial>) {
        subscriptions.forEach {
            val exists = countSubscription(it) != 0
            if (!exists) deleteSubscription(it)
        }
    }

    suspend fun deletePlaylist(episode: PlayedEpisodePartial)

    suspend fun countSubscription(subscription: PodcastPartial): Int

    suspend fun insertPlaylist(episode: PlayedEpisodePartial): Int

    suspend fun replaceAllPlaylistItems(items: List<QueueItem>) {
        // clearTable always runs first, then deletePlaylistItems gets the same items; the list it
        // returns is dropped.
        clearTable()
        deletePlaylistItems(items)
    }

    suspend fun insertEpisodes(episodes: List<PodcastPartialFromFeed>): List<Long>

    suspend fun insertEpisode(episode: PodcastPartialFromFeed): Long

    suspend fun insertChapter(item: QueueItem): Long

    suspend fun updateSettings(settings: LastPlayedEpisode) {
        // deleteAll always runs before deleteSettings is given the settings.
        deleteAll()
        deleteSettings(settings)
    }

    suspend fun deleteAll()

    fun observeFavorites(): Flow<QueueItem?>

    fun observeAll(): Flow<QueueItem?>

    fun observeSettings(): Flow<LastPlayedEpisode?>

    fun observeCount(): Flow<Int>

    suspend fun deleteSettings(settings: LastPlayedEpisode)

    suspend fun deletePlaylistItems(items: List<QueueItem>): List<QueueItem>

    fun observePlaylist(): Flow<QueueItem?>

    suspend fun clearTable()

}
