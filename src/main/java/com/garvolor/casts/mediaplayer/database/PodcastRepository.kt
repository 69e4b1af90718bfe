/*
 * Keeps podcast data in a local DAO and refreshes it from a Retrofit API service, with
 * SharedPreferences holding refresh timestamps. Read properties hand out the DAO's flows, and most
 * mutations pass straight through to the DAO; the followed-podcast updates also switch podcast
 * notifications on or off. The Bible, followed and news syncs share one path: collect IDs, fetch
 * the latest info for them, keep valid podcasts tagged with a source, convert each to
 * PodcastPartial, write the batch, then stamp the refresh time. A double-checked companion
 * singleton builds the single instance from the database, the initialised API service and a
 * private preferences file.
 */
package com.garvolor.casts.mediaplayer.database

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.garvolor.casts.mediaplayer.network.Podcast
import com.garvolor.casts.mediaplayer.network.PodcastApi
import com.garvolor.casts.mediaplayer.network.PodcastsList

import app.core.FollowedPodcast
import app.core.GenreFavorite
import app.core.LastPlayedEpisode
import app.core.NewsPodcast
import app.core.PlayedEpisode
import app.core.PlayedEpisodePartial
import app.core.PodcastPartial
import app.core.PodcastPartialFromFeed
import app.core.QueueItem
import app.core.PodcastApi2
import retrofit2.Response
import app.core.BiblePodcasts
import app.core.NewsPodcasts
import app.core.enablePodcastNotifications
import app.core.disablePodcastNotifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

import timber.log.Timber

/**
 * The constructor takes its collaborators directly; getOrCreate below builds the shared instance
 * with the real database, API and preferences.
 */
class PodcastRepository(
    podcastDao: PodcastDao,
    podcastApiService: PodcastApi2,
    sharedPreferences: SharedPreferences
) {

    private val dao = podcastDao
    private val apiService = podcastApiService
    private val prefs = sharedPreferences

    // ── Reads ──────────────────────────────────────────────────────────────

    val followedPodcasts:   Flow<List<FollowedPodcast>>   = dao.observeAllPodcasts()
    val seenPodcasts:       Flow<List<PlayedEpisode>> = dao.observeRecentEpisodes()
    val downloadedPodcasts: Flow<List<PodcastPartial>> = dao.observeAllEpisodes()
    val newsPodcasts:       Flow<List<NewsPodcast>> = dao.observeRecentPodcasts()
    val historyPodcasts:    Flow<List<PlayedEpisodePartial>> = dao.observeUnplayedEpisodes()
    /**
     * Unlike the other flows, which are fetched once when the object is built, this getter calls
     * observeCount() again on every access.
     */
    val queue:              Flow<Int>  get() = dao.observeCount()
    val queueItems:         Flow<List<QueueItem>> = dao.observePlaylist()


    fun getPodcastById(podcastId: String):      Flow<PlayedEpisode?> = dao.observeEpisodeById(podcastId)


    suspend fun getPodcast(): PodcastEntity? = dao.getStoredPodcast()

    // ── Mutations ──────────────────────────────────────────────────────────

    suspend fun getPodcastOnce(id: String?): FollowedPodcast? = dao.getPodcastById(id)

    /**
     * Suspends until the settings flow emits, then returns only that first value.
     */
    suspend fun getLastPlayedEpisode(): LastPlayedEpisode? {
        Timber.d("getLastPlayedEpisode called")
        return dao.observeSettings().first()
    }

    suspend fun insertFollowedPodcasts(list: List<FollowedPodcast>) {
        dao.insertFavorites(list)
        // Notifications are enabled for each podcast in the list only after the whole list has
        // been inserted.
        list.forEach { enablePodcastNotifications(it.id) }
    }

    suspend fun updateFollowedPodcast(p: FollowedPodcast) {
        // The Boolean from savePodcast picks the branch: true enables notifications for this
        // podcast, false disables them.
        val rows = dao.savePodcast(p)
        Timber.d("updateFollowedPodcast :%s",rows)
        if (rows) enablePodcastNotifications(p.id)
        else        disablePodcastNotifications(p.id)
    }

    suspend fun updateFollowedPodcastNotif(id: String, showNotif: Boolean) {
        // The stored flag is written first, so the notification state follows what was saved.
        dao.setNotifStatus(id, showNotif)
        if (showNotif)  enablePodcastNotifications(id)
        else          disablePodcastNotifications(id)
    }

    suspend fun insertDownload(episode: PlayedEpisodePartial)    {
        dao.savePlaylist(episode)
    }

    suspend fun updatePodcast(ep: PlayedEpisode) {
        dao.saveQueueItem(ep)
    }

    /**
     * The three writes run in order as separate calls, so an exception in one skips the ones after
     * it.
     */
    suspend fun updatePodcastSeen(id: String) {
        dao.markPlayed(id)
        dao.markEpisodesSeen(id)
        dao.markCacheSeen(id)
    }

    suspend fun setFavorite(episodeId: String, favorite: Boolean) = dao.setFavorite(episodeId, favorite)

    suspend fun getGenreFavorites(): List<GenreFavorite> = dao.getGenreFavorites()

    suspend fun updateGenreFavorites(favorites: List<GenreFavorite>) = dao.updateGenreFavorites(favorites)

    suspend fun insertQueueItems(eps: List<PodcastPartial>) {
        dao.insertEpisodes(eps)
    }
    suspend fun saveLastPlayed(ep: LastPlayedEpisode)    {   Timber.d("saving last played podcast to database. Pos: %s", ep.position)    ;dao.updateSettings(ep)}

    suspend fun insertPodcasts(eps: List<PodcastPartial>) {
        dao.insertAllSubscriptions(eps)
    }
    suspend fun insertNewsPodcasts(eps: List<PodcastPartial>) {
        dao.upsertSubscriptions(eps)
    }


    suspend fun updatePodcastFromFeedParsing(p: PodcastPartialFromFeed) {
        dao.updateEpisodeRow(p)
        dao.updateEpisode(p)
        dao.insertCache(p)
    }

    suspend fun insertEpisodesBatch(episodes: List<PlayedEpisodePartial>) {
        dao.upsertCacheItems(episodes)
    }

    /**
     * Swaps by exchanging ids. With from=2 and to=5, the item read at 2 is saved with id 5 and the
     * item read at 5 with id 2. A missing item at either position ends the call with no write, and
     * exceptions are logged rather than thrown.
     */
    suspend fun swapQueueItemsAt(from: Int, to: Int) {
        try {
            val itemA = dao.getCachedItemAt(from).first()
            val itemB = dao.getCachedItemAt(to).first()
            if (itemA == null || itemB == null) return
            itemA.id = to
            dao.insertChapter(itemA)
            itemB.id = from
            dao.insertChapter(itemB)
        } catch (e: Exception) {
            Timber.e(e, "Could not swap podcast queue items")
        }
    }

    /**
     * Failures are logged and swallowed, so callers never see an exception from here.
     */
    suspend fun deleteQueueItemAt(pos: Int) {
        try {
            dao.deleteQueueItem(pos)
        } catch (e: Exception) {
            Timber.e(e, "Could not delete queue item at %s", pos)
        }
    }

    // ── API sync ───────────────────────────────────────────────────────────


    suspend fun getApiResultsForBible(): List<Podcast> {

        // Comes from the API when it can, otherwise from the bundled BiblePodcasts list.
        val biblePodcasts = getBiblePodcastIds()

        val favList = getApiResultsForList(biblePodcasts, "__BIBLE__")

        storeBiblePodcasts(favList)
        // The fetched podcasts are only written to the database. Callers always get an empty list
        // and must read the stored data from the DAO flows.
        return emptyList()
    }

    suspend fun getApiResultsForFollowed(): List<Podcast> {
        // Takes the current snapshot of followed podcasts. A null or empty result makes
        // getApiResultsForList return before any request is made.
        val followList = followedPodcasts.firstOrNull()?.map { it.id }

        val favList = getApiResultsForList(followList, "__HOME__")

        storeFollowedPodcasts(favList)
        return emptyList()

    }

    /**
     * Same fetch-and-store pattern as the Bible and followed syncs, with a fixed ID list and the
     * news tag. The return value is always empty.
     */
    suspend fun getApiResultsForNews(): List<Podcast> {
        // 1. Get the list of news podcast IDs
        val followList = NewsPodcasts.getIds()

        // 2. Fetch data

        val favList = getApiResultsForList(followList, "__NEWS__")

        // 3. Store the results
        storeNewsPodcasts(favList)
        return emptyList()
    }

    private suspend fun getApiResultsForList(
        idList: List<String>?,
        col: String?
    ): List<Podcast> {
        // Guards against requesting info for no IDs; null and empty lists both give an empty
        // result.
        if (idList.isNullOrEmpty()) return emptyList()

        // Fetch data from API
        val favResponse = getApiResultsPodcastList(col) { apiService.getPodcastLatestInfo(idList) }
        return favResponse

    }
    /**
     * An unsuccessful response or a null body or podcast list gives an empty list. Exceptions
     * thrown by fetcher are not caught here and reach the caller.
     */
    private suspend fun getApiResultsPodcastList(tag: String?, fetcher: suspend () -> Response<PodcastsList>): List<Podcast> {
        val list = mutableListOf<Podcast>()
        val response = fetcher()
        if(response.isSuccessful() ){
            response.body()?.podcasts?.let { idList ->
                idList.forEach { getPodcast ->
                    // Only podcasts with a valid feed are kept
                    if (Podcast.isValid(getPodcast)) {
                        // The tag records which query produced the podcast. For a genre query with
                        // "jazz" the source becomes "__GENRE__jazz".
                        getPodcast.source = tag
                        list.add(getPodcast)
                    }
                }
            }
        }
        return list

    }

    /**
     * Entries missing a feedUrl or title are dropped before conversion. The batch goes to
     * insertQueueItems, which is dao.insertEpisodes.
     */
    private suspend fun storeBiblePodcasts( data: List<Podcast>) {
        data.mapNotNull { favDto ->
            if(favDto.feedUrl != null && favDto.title != null){
                with(PodcastPartial) { favDto.fromPodcast() }
            } else null

        }.let {
            // The timestamp is written even when the batch is empty, for example after a failed
            // fetch.
            insertQueueItems(it)
            // Update the timestamp of the last refresh
            prefs.edit { putLong("last_bible_update", System.currentTimeMillis()) }
        }
    }
    /**
     * Same filtering as the Bible path, but the batch is stored through
     * dao.insertAllSubscriptions.
     */
    private suspend fun storeFollowedPodcasts( data: List<Podcast>) {
        data.mapNotNull { favDto ->
            if (favDto.feedUrl != null && favDto.title != null) {
                with(PodcastPartial) { favDto.fromPodcast() }
            } else null
        }.let {
                    insertPodcasts(it)

            // Update the timestamp of the last refresh
            prefs.edit { putLong("last_followed_update", System.currentTimeMillis()) }
        }
    }

    /**
     * Same filtering again, but this batch is upserted through dao.upsertSubscriptions.
     */
    private suspend fun storeNewsPodcasts(podcasts: List<Podcast>) {
// 1. Transform API DTOs into a batch of Database Entities
    podcasts.mapNotNull { favDto ->
        if (favDto.feedUrl != null && favDto.title != null) {
            with(PodcastPartial) { favDto.fromPodcast() }
        } else null


    }
        .let {
            insertNewsPodcasts(it)

        // Update the timestamp of the last refresh
        prefs.edit { putLong("last_news_update", System.currentTimeMillis()) }

    }
}
    // ── API requests ──────────────────────────────────────────────────────

    private suspend fun getBiblePodcastIds(): List<String> {
        // runCatching turns an exception from the call into null, so network errors fall through
        // to the bundled IDs.
        val externalResult =  runCatching { apiService.getBiblePodcastIds() }.getOrNull()
        externalResult?.let {
            if(it.isSuccessful()){
                val biblePodcasts =  it.body()?.ids
                // A successful response with no ids in its body also falls back to the bundled
                // list.
                return biblePodcasts?: BiblePodcasts.getIds()
            }
        }

        return BiblePodcasts.getIds()
    }


    suspend fun getApiResultsTrending(): List<Podcast> {
        return getApiResultsPodcastList("__TRENDING__") { apiService.getTrendingPodcasts() }

    }

    suspend fun getApiResultsPopularAll(): List<Podcast> {
        // Requests at most 100 top podcasts, tagged "__POPULAR__".
        return getApiResultsPodcastList("__POPULAR__") { apiService.getTopPodcasts(100) }


    }

    suspend fun getApiResultsGenre(genre: String?): List<Podcast> {
        // Blank or null genres return early, so no request carries an empty genre.
        if (genre.isNullOrBlank()) return emptyList()
        return getApiResultsPodcastList("__GENRE__$genre") { apiService.getPodcastsByGenre(genre) }
    }


    suspend fun getApiResultsSearch(query: String?): List<Podcast> {
        // Blank or null queries return early without calling the API. The raw query is appended to
        // the "__SEARCH__" tag.
        if (query.isNullOrBlank()) return emptyList()
        return getApiResultsPodcastList("__SEARCH__$query") { apiService.searchPodcasts(query) }
    }

    // ── Singleton ──────────────────────────────────────────────────────────

    companion object {
        @Volatile private var INSTANCE: PodcastRepository? = null

        fun getOrCreate(context: Context): PodcastRepository {
            // Fast path: once the instance exists, callers skip the lock.
            INSTANCE?.let { return it }
            return synchronized(this) {
                // Checks again inside the lock, because another thread may have created the
                // instance after the first check.
                INSTANCE?.let { return@synchronized it }
                val db = PodcastDatabase.getInstance(context)
                // init must run before PodcastApi.service is read in the constructor arguments
                // below.
                PodcastApi.init(context)
                PodcastRepository(
                    podcastDao        = db.podcastDao(),
                    podcastApiService = PodcastApi.service,
                    sharedPreferences = context.getSharedPreferences(
                        "com.garvolor.casts",
                        Context.MODE_PRIVATE
                    )
                ).also { INSTANCE = it }
            }
        }
    }
}
