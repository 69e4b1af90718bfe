/*
 * A media browser service that answers browse requests from a tree of MediaMetadataCompat lists
 * and plays episodes with ExoPlayer behind a MediaSession. At creation it loads the stored catalog
 * into the tree, starts a refresh of stored lists from the API whose failure is only logged, and
 * collects the repository's flows. The save methods write a list under a fixed root and notify
 * browsers. onLoadChildren answers from the tree, or first reads a show's RSS feed or fetches an
 * API root; lastUpdateTimes records which roots have been filled. Player events are mirrored into
 * the session, and the current item and position are saved on pause, stop and destroy.
 */
package com.garvolor.casts.mediaplayer

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import app.core.FollowedPodcast
import app.core.LastPlayedEpisode.Companion.fromMediaMetadata
import app.core.MediaBrowseTree
import app.core.toMediaItem
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.mediaplayer.database.PodcastEntity
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.library.PodcastApiSource
import com.garvolor.casts.mediaplayer.library.PodcastFollowedSource
import com.garvolor.casts.mediaplayer.library.PodcastLastPlayedSource
import com.garvolor.casts.mediaplayer.library.PodcastMetadataMapper
import com.garvolor.casts.mediaplayer.library.PodcastNewsSource
import com.garvolor.casts.mediaplayer.library.PodcastPlayedEpisodeSource
import com.garvolor.casts.mediaplayer.library.PodcastQueueSource
import com.garvolor.casts.mediaplayer.library.PodcastStorageSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garvolor.casts.mediaplayer.network.rss.RssFeedParser
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the podcast browse tree and plays episodes. The stored lists (followed, news, Bible,
 * played, queued) follow the database, whose news, Bible and followed shows are refreshed from the
 * API as the service starts; the API lists are fetched when a browser asks for them.
 */
class PodcastService : MediaBrowserServiceCompat() {

    /**
     * The coroutines run on the main thread, so they touch the tree, the maps and the player from
     * one thread. SupervisorJob keeps one failing coroutine from cancelling the others.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    lateinit var podcastRepository: PodcastRepository
    lateinit var mediaSource: PodcastStorageSource
    lateinit var podcastCache: MediaBrowseTree
    /**
     * Keyed by root id. onLoadChildren uses only whether a key is present, not its time, to decide
     * whether a root counts as loaded, and onCustomAction searches only these roots.
     */
    val lastUpdateTimes = mutableMapOf<String, Long>()
    /**
     * add returns false when the root is already present, and then no new replacement load is
     * queued.
     */
    val pendingUpdates = mutableSetOf<String>()

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var player: ExoPlayer
    /**
     * The list last handed to the player, kept so the player's current index can be mapped back to
     * metadata.
     */
    private var currentPlaylist: List<MediaMetadataCompat> = emptyList()
    private var downloadCache: SimpleCache? = null
    private var downloadExecutor: ExecutorService? = null
    /**
     * Lazy, so the download database, the "downloads" cache directory and the executor are created
     * only on the first download. The cache and the executor are captured so onDestroy can release
     * them.
     */
    private val downloadManagerDelegate = lazy {
        val databaseProvider = StandaloneDatabaseProvider(this)
        DownloadManager(
            this,
            databaseProvider,
            SimpleCache(File(filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider).also { downloadCache = it },
            HttpDataSourceFactoryProvider(),
            Executors.newSingleThreadExecutor().also { downloadExecutor = it }
        )
    }
    private val downloadManager by downloadManagerDelegate

    override fun onCreate() {
        super.onCreate()
        podcastRepository = PodcastRepository.getOrCreate(this)
        mediaSource = PodcastStorageSource(podcastRepository)
        podcastCache = MediaBrowseTree(mediaSource)
        // The listener mirrors each batch of player events into the session.
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(HttpDataSourceFactoryProvider()))
            .build()
            .apply { addListener(PlayerEventListener()) }
        mediaSession = MediaSessionCompat(this, "PodcastService").apply {
            setCallback(SessionCallback())
            isActive = true
        }
        // Browsers reach the session through this token.
        sessionToken = mediaSession.sessionToken

        serviceScope.launch {
            // The catalog load and the tree fill run in one coroutine, so the tree is filled only
            // after the load finishes.
            mediaSource.load()
            podcastCache.updateMediaList(mediaSource.getCatalog(), NotifyParentIdsCallback(this@PodcastService))
        }
        serviceScope.launch {
            // The three refreshes run in sequence. An exception skips the remaining ones and is
            // only logged.
            try {
                podcastRepository.getApiResultsForNews()
                podcastRepository.getApiResultsForBible()
                podcastRepository.getApiResultsForFollowed()
            } catch (e: Exception) {
                Timber.e(e, "Could not refresh the stored podcast lists")
            }
        }
        serviceScope.launch {
            // Each emission rebuilds and loads a source from the whole list before handing its
            // catalog on.
            podcastRepository.followedPodcasts
                .map { PodcastFollowedSource(it).apply { load() }.catalog() }
                .collect(FollowedPodcastsCollector(this@PodcastService))
        }
        serviceScope.launch {
            podcastRepository.newsPodcasts
                .map { PodcastNewsSource(it).apply { load() }.catalog() }
                .collect(NewsPodcastsCollector(this@PodcastService))
        }
        serviceScope.launch {
            podcastRepository.downloadedPodcasts
                .map { list ->
                    list.map {
                        PodcastMetadataMapper.from(
                            MediaMetadataCompat.Builder(),
                            PodcastEntity(0, it.podcastId, it.title, it.subtitle, it.feed, it.iconuri, it.updated, null, null, null)
                        ).build()
                    }
                }
                .collect(CachedPodcastsCollector(this@PodcastService))
        }
        serviceScope.launch {
            podcastRepository.seenPodcasts
                .map { played ->
                    val episodes = mediaSource.getCatalog()
                    PodcastPlayedEpisodeSource(played.map { episode ->
                        episode to episodes.firstOrNull {
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == episode.episodeId
                        }
                    }).apply { load() }.catalog()
                }
                .collect(HistoryPodcastsCollector(this@PodcastService))
        }
        serviceScope.launch {
            podcastRepository.queueItems
                .map { PodcastQueueSource(it).apply { load() }.catalog() }
                .collect(QueuedEpisodesCollector(this@PodcastService))
        }
    }

    override fun onDestroy() {
        // Runs while the player is still alive, so the current item and position can be read. Its
        // NonCancellable job is not a child of the scope's job, so the cancel below does not stop
        // the save.
        saveLastPlayed()
        serviceScope.cancel()
        mediaSession.run {
            isActive = false
            release()
        }
        player.release()
        // Checked so that a service that never downloaded does not build the download manager just
        // to release it.
        if (downloadManagerDelegate.isInitialized()) {
            downloadManager.release()
            downloadCache?.release()
            downloadExecutor?.shutdown()
        }
        super.onDestroy()
    }

    /**
     * Every client gets the root "/" with no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot("/", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        // "__GENRE__" and "__SEARCH__" match as prefixes, so any id that starts with them counts
        // as an API root.
        val isApiRoot = parentId == "__TRENDING__" || parentId == "__POPULAR__" ||
                parentId.startsWith("__GENRE__") || parentId.startsWith("__SEARCH__")
        val cached = podcastCache.getChildren(parentId)
        // Example: "abc" is a show, while "/" and "__NEWS__" are not.
        val isShow = !parentId.startsWith("__") && parentId != "/"
        // A show's feed is read only while the show is absent from lastUpdateTimes. A failed read
        // records nothing, so the next request tries again.
        if (isShow && !lastUpdateTimes.containsKey(parentId)) {
            // detach must be called before this method returns so that sendResult can be called
            // later from the coroutine.
            result.detach()
            serviceScope.launch {
                val episodes = loadEpisodes(parentId)
                // A failed read sends an empty list.
                result.sendResult(episodes.orEmpty().map { it.toBrowserItem() }.toMutableList())
            }
            return
        }
        // Non-API roots are always answered from the tree, with an empty list when it has nothing.
        // An API root is answered from the tree only when it has children and a recorded time; for
        // example, a first "__TRENDING__" request is fetched.
        if (!isApiRoot || (cached != null && lastUpdateTimes.containsKey(parentId))) {
            if (parentId == "__RECENT__" && pendingUpdates.add(parentId)) {
                // The stored children are still sent right away; the replacement source runs once
                // the catalog is ready.
                mediaSource.whenReady(ReplaceMediaSourceCallback(PodcastLastPlayedSource(podcastRepository), this, parentId))
            }
            result.sendResult(cached.orEmpty().map { it.toBrowserItem() }.toMutableList())
            return
        }
        result.detach()
        serviceScope.launch {
            // If the callback has not run by the time fetchAndApplyMediaSource returns, an empty
            // list is sent so that the detached result is still answered.
            var sent = false
            fetchAndApplyMediaSource(parentId, PodcastApiSource(podcastRepository, parentId)) { list ->
                sent = true
                result.sendResult(list.map { it.toBrowserItem() }.toMutableList())
            }
            if (!sent) result.sendResult(mutableListOf())
        }
    }

    /**
     * A browser's ACTION_FOLLOW stores the podcast that the browse tree lists under the extras'
     * media id with the followed podcasts.
     */
    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        val mediaId = extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // Searches roots in insertion order and takes the first match. A null or unknown id leaves
        // podcast null.
        val podcast = lastUpdateTimes.keys.firstNotNullOfOrNull { root ->
            podcastCache.getChildren(root)?.firstOrNull {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            }
        }
        // Any other action, or a podcast that is not found, goes to the base implementation.
        if (action != MainActivityViewModel.ACTION_FOLLOW || podcast == null) {
            super.onCustomAction(action, extras, result)
            return
        }
        serviceScope.launch { podcastRepository.updateFollowedPodcast(podcast.toFollowedPodcast()) }
        // The result is sent at once, before the repository write finishes.
        result.sendResult(null)
    }

    /**
     * Puts the fetched catalog under root and hands it to onSuccessAction when the fetch worked.
     */
    fun applyFetchedMediaSource(
        root: String,
        newMediaSource: PodcastApiSource,
        onSuccessAction: (List<MediaMetadataCompat>) -> Unit
    ) {
        // Only state 3 continues; any other state leaves the tree untouched and skips
        // onSuccessAction.
        if (newMediaSource.state != 3) return
        val catalog = newMediaSource.catalog()
        // The shared source gets the catalog as well, and playback by media id and the download
        // action search that source.
        mediaSource.setCatalog(catalog)
        podcastCache.setChildren(root, catalog.toMutableList())
        // Recording the time is what lets the next onLoadChildren answer this root from the tree.
        lastUpdateTimes[root] = System.currentTimeMillis()
        onSuccessAction(catalog)
    }

    /**
     * Reads the show's RSS feed (its URL from the show's metadata or its stored record) and puts
     * its episodes under the show's id; null when the feed cannot be read.
     */
    private suspend fun loadEpisodes(podcastId: String): List<MediaMetadataCompat>? {
        // The catalog's metadata is tried first, then the stored record. With neither, null is
        // returned and nothing is cached.
        val feedUrl = mediaSource.getCatalog().firstOrNull {
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == podcastId
        }?.getString("com.garvolor.casts.media.METADATA_KEY_FEED_URL")
            ?: podcastRepository.getPodcastOnce(podcastId)?.feedUrl ?: return null
        // The network read and parsing run on the IO dispatcher, and any exception becomes null.
        val episodes = withContext(Dispatchers.IO) {
            try {
                RssFeedParser.toMetadata(RssFeedParser.parse(podcastId, feedUrl))
            } catch (e: Exception) {
                Timber.e(e, "Could not read the feed of %s", podcastId)
                null
            }
        } ?: return null
        // The same steps as applyFetchedMediaSource: the shared source, the tree, then the time
        // that marks the show as loaded.
        mediaSource.setCatalog(episodes)
        podcastCache.setChildren(podcastId, episodes.toMutableList())
        lastUpdateTimes[podcastId] = System.currentTimeMillis()
        return episodes
    }

    fun saveFollowedPodcasts(list: List<MediaMetadataCompat>) = saveChildren("__HOME__", list)

    fun saveNewsPodcasts(list: List<MediaMetadataCompat>) = saveChildren("__NEWS__", list)

    fun saveCachedPodcasts(list: List<MediaMetadataCompat>) = saveChildren("__BIBLE__", list)

    fun saveHistoryPodcasts(list: List<MediaMetadataCompat>) = saveChildren("__PLAYED_EPISODES__", list)

    fun saveQueuedEpisodes(list: List<MediaMetadataCompat>) = saveChildren("__QUEUE__", list)

    /**
     * Replaces the root's children, records the time and tells subscribed browsers to reload the
     * root through onLoadChildren.
     */
    private fun saveChildren(root: String, list: List<MediaMetadataCompat>) {
        mediaSource.setCatalog(list)
        podcastCache.setChildren(root, list.toMutableList())
        lastUpdateTimes[root] = System.currentTimeMillis()
        notifyChildrenChanged(root)
    }

    /**
     * Plays metadataList from itemToPlay (the first item when null) at the given position.
     */
    fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long
    ) {
        // indexOf uses equality. An item not in the list gives -1, which is clamped to 0. Example:
        // an item at index 2 of 5 starts there, and a null item starts at 0.
        val initialIndex = if (itemToPlay == null) 0 else metadataList.indexOf(itemToPlay).coerceAtLeast(0)
        // Stored before the player gets the items, so currentMetadata maps the player's index
        // against the new list.
        currentPlaylist = metadataList
        player.playWhenReady = playWhenReady
        player.stop()
        // A start position of C.TIME_UNSET starts at the item's default position.
        player.setMediaItems(metadataList.map { it.toMediaItem() }, initialIndex, playbackStartPositionMs)
        player.prepare()
    }

    /**
     * Null when the player's index lies outside the stored list, including when that list is
     * empty.
     */
    private fun currentMetadata(): MediaMetadataCompat? =
        currentPlaylist.getOrNull(player.currentMediaItemIndex)

    private fun saveLastPlayed() {
        // Nothing is saved when there is no current metadata.
        val lastPlayed = currentMetadata()?.fromMediaMetadata(player.currentPosition) ?: return
        // NonCancellable keeps the save running even after the scope is cancelled.
        serviceScope.launch(NonCancellable) { podcastRepository.saveLastPlayed(lastPlayed) }
    }

    /**
     * Values are passed by position, so their order must match FollowedPodcast's constructor.
     */
    private fun MediaMetadataCompat.toFollowedPodcast() = FollowedPodcast(
        getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
        getString(MediaMetadataCompat.METADATA_KEY_TITLE),
        getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
        getString("com.garvolor.casts.media.METADATA_KEY_FEED_URL"),
        getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI),
        getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI),
        getString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE"),
        System.currentTimeMillis().toString(),
        getString(MediaMetadataCompat.METADATA_KEY_GENRE),
        getString("com.garvolor.casts.media.METADATA_KEY_CATEGORIES"),
        description?.description?.toString()
    )

    /**
     * A missing flags key reads as 0, which gives an item that is neither browsable nor playable.
     */
    private fun MediaMetadataCompat.toBrowserItem() = MediaItem(
        description,
        getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS").toInt()
    )

    private fun updateSessionState() {
        // READY maps to playing or paused depending on playWhenReady, and ENDED maps to stopped.
        // Idle and any other state map to none.
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            Player.STATE_READY ->
                if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_REWIND or
                            PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                            PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED
                )
                .setState(state, player.currentPosition, player.playbackParameters.speed)
                .build()
        )
        // Sent on every update, and null when nothing is current.
        mediaSession.setMetadata(currentMetadata())
    }

    private inner class PlayerEventListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            updateSessionState()
            // Any batch of events that sets playWhenReady to false, such as a pause, saves the
            // position.
            if (events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED) && !player.playWhenReady) saveLastPlayed()
        }
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() = player.play()

        override fun onPause() = player.pause()

        override fun onStop() {
            // Saved before stopping, while the position is still available.
            saveLastPlayed()
            player.stop()
        }

        override fun onSeekTo(pos: Long) = player.seekTo(pos)

        override fun onRewind() = player.seekBack()

        override fun onFastForward() = player.seekForward()

        override fun onSkipToNext() = player.seekToNextMediaItem()

        override fun onSetPlaybackSpeed(speed: Float) = player.setPlaybackSpeed(speed)

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // The lookup waits until the source is ready, and an unknown id is ignored.
            mediaSource.whenReady {
                val item = mediaSource.getCatalog().firstOrNull {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
                }
                if (item != null) {
                    val album = item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                    // The album value names a tree root. Its children become the playlist when
                    // they contain the item; otherwise the item plays alone.
                    val playlist = album?.let { podcastCache.getChildren(it) }?.takeIf { item in it } ?: listOf(item)
                    preparePlaylist(playlist, item, true, C.TIME_UNSET)
                }
            }
        }

        override fun onPlayFromSearch(query: String, extras: Bundle?) {
            mediaSource.whenReady(PrepareFromSearchCallback(this@PodcastService, query, extras, true))
        }

        override fun onCustomAction(action: String, extras: Bundle?) {
            // Only ACTION_DOWNLOAD is handled. A missing id, an unknown item or a missing media
            // URI does nothing.
            if (action != MainActivityViewModel.ACTION_DOWNLOAD) return
            val mediaId = extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return
            val item = mediaSource.getCatalog().firstOrNull {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            } ?: return
            val uri = item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: return
            // The media id serves as the download id, and first use here builds the lazy download
            // manager.
            downloadManager.addDownload(DownloadRequest.Builder(mediaId, Uri.parse(uri)).build())
            downloadManager.resumeDownloads()
        }
    }
}
