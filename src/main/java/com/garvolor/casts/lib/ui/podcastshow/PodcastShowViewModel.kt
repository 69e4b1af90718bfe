/*
 * Backs a podcast show screen with one list: a header entry for the show, followed by its
 * episodes, optionally narrowed by a text query. Episodes come from subscribing to the podcast's
 * id on the service connection. Playback-state and now-playing observers then re-stamp each
 * episode's play or pause icon. Loaded artwork feeds a Palette swatch that recolors the header.
 * The subscription and the forever-observers registered in init are released in onCleared, and the
 * follow, notification and last-seen actions write to the repository from viewModelScope.
 */
package com.garvolor.casts.lib.ui.podcastshow

import android.app.Application
import android.graphics.Bitmap
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.common.EMPTY_PLAYBACK_STATE
import com.garvolor.casts.mediaplayer.common.NOTHING_PLAYING
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import app.core.FollowedPodcast
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.rss.RssFeedParsingStatus
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import util.ArtworkSource
import common.Logger

class PodcastShowViewModel(
        app: Application,
        private val podcastServiceConnection: PodcastServiceConnection,
        private val repository: PodcastRepository,
        private val podcast: MediaItemData
) :
        AndroidViewModel(app) {

    /**
     * Used three ways: as the browse subscription key, as the lookup key in the followed-podcasts
     * list, and as the id passed to updatePodcastSeen.
     */
    private val podcastId = podcast.mediaId
    /**
     * requestListener reads paletteListener only when it is called, not at construction, so the
     * later declaration is already set by then. A missing albumArtUri yields an empty URL.
     */
    private val artworkSource: MutableLiveData<ArtworkSource> = MutableLiveData<ArtworkSource>().apply {
        value = object : ArtworkSource {
            override fun requestListener() = paletteListener

            override fun imageUrl() = podcast.albumArtUri?.toString() ?: ""
        }
    }
    private val parsingStatus: MutableLiveData<RssFeedParsingStatus> = MutableLiveData()
    private val episodes: MutableLiveData<List<MediaItemData>> = MutableLiveData()
    /**
     * Seeded with the app's primary dark color (population 100) so the header has a background
     * before any artwork palette arrives.
     */
    private val swatch: MutableLiveData<Palette.Swatch> = MutableLiveData<Palette.Swatch>().apply {
        value = Palette.Swatch(ContextCompat.getColor(app, R.color.colorPrimaryDark), 100)
    }
    /**
     * Emits null while this podcast is absent from the followed list; the header's followed flag
     * is derived from that null check.
     */
    private val podcastEntity: LiveData<FollowedPodcast?> = repository.followedPodcasts.map { list -> list.find { it.id == podcastId } }.asLiveData()
    private val title: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Starts true, so the header is initially shown expanded (isCollapsed false).
     */
    private var expanded: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    private var filterQuery: MutableLiveData<String?> = MutableLiveData()

    /**
     * Rebuilt whenever any input changes. Inputs may still be null before their first value, hence
     * the null fallbacks below.
     */
    val mediaItems: LiveData<List<MediaItemData>> = combineLatest(episodes, artworkSource, swatch,
            podcastEntity, title, expanded, filterQuery) {
        episodes, artwork, swatch, podcastEntity, title, expanded, filterQuery ->
        val result = mutableListOf<MediaItemData>()

        // Fallbacks apply independently: a null title keeps podcast.title, and a null swatch keeps
        // podcast.bgColor.
        val podcastTop = podcast.copy(title = title ?: podcast.title, bgColor = swatch?.rgb ?: podcast.bgColor).apply {
            followed = podcastEntity != null
            podcastEntity?.let { notification = it.showNotif }
            artwork?.let { this.artwork = artwork }
            expanded?.let { this.isCollapsed = !it }
        }
        result.add(podcastTop)

        // Before episodes load, the list holds only the header.
        if (episodes != null) {
            // filterQuery is normalized by setFilterQuery, so a blank query means no filtering at
            // all.
            if (filterQuery.isNullOrBlank()) {
                result.addAll(episodes.toList())
            } else {
                result.addAll(episodes
                        .toList()
                        .filter { it.matchesQuery(filterQuery) })
            }
        }

        result
    }

    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        // Each child also launches an updatePodcastSeen call for this podcast.
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            episodes.postValue(children.mapIndexed { index, item ->
                updateLastSeen(podcastId)
                when {
                    // A first child whose id contains "info" carries the show title rather than an
                    // episode. It posts that title and maps to null, which filterNotNull drops.
                    index ==0 && item.mediaId?.contains("info") == true -> {
                        item.description.title?.let {
                            title.postValue(it.toString())
                        }
                        null
                    }
                    else -> MediaItemData(
                        mediaId = item.mediaId!!,
                        title = (item.description.title?.trim() ?: "").toString(),
                        subtitle = (item.description.subtitle ?: "").toString(),
                        albumArtUri = item.description.iconUri,
                        duration = item.description.extras?.
                                getLong("com.garvolor.casts.media.METADATA_KEY_PARSED_DURATION", 0L) ?: 0L,
                        pubDate = item.description.extras?.
                                getString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", "") ?: "",
                        iconUri = item.description.iconUri,
                        browsable = item.isBrowsable,
                        playbackRes = computePlayIcon(item.mediaId!!),
                        description = item.description.description?.toString()
                    )
                }
            }.filterNotNull())
            parsingStatus.value = RssFeedParsingStatus.DONE
        }
    }

    /**
     * Both callbacks return false, so Glide still delivers the result to its target. Only on
     * success is the muted swatch posted; if the bitmap has none, the current swatch stays.
     */
    private val paletteListener = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
        ): Boolean {
            Logger.error(e, "Failed to load glidePaletteListener")
            return false
        }

        override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
        ): Boolean {
            resource?.let { bitmap ->
                Palette.from(bitmap).generate().mutedSwatch?.let {
                    swatch.postValue(it)
                }
            }
            return false
        }
    }

    /**
     * Both observers rebuild the episode list only when the now-playing metadata has a media id. A
     * null state or null metadata is replaced by the empty or nothing-playing constants first.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        val playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = podcastServiceConnection.nowPlaying.value ?:
        NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            episodes.postValue(withPlayState(playbackState, metadata))
            parsingStatus.value = RssFeedParsingStatus.DONE
        }
    }

    private val metadataObserver = Observer<MediaMetadataCompat> {
        val playbackState = podcastServiceConnection.playbackState.value ?:
        EMPTY_PLAYBACK_STATE
        val metadata = it ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            episodes.postValue(withPlayState(playbackState, metadata))
            parsingStatus.value = RssFeedParsingStatus.DONE
        }
    }

    /**
     * Example: state BUFFERING with now-playing id "ep1" gives "ep1" the pause icon and every
     * other episode 0. It returns an empty list if episodes have not loaded yet.
     */
    private fun withPlayState(
        state: PlaybackStateCompat,
        metadata: MediaMetadataCompat
    ): List<MediaItemData> {
        val playIcon = when (state.state) {
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING -> R.drawable.podcast_ic_pause_white_24dp
            else -> R.drawable.podcast_ic_play_arrow_white_24dp
        }

        return episodes.value?.map {
            it.copy(playbackRes = if (it.mediaId == metadata.getString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) playIcon else 0)
        } ?: emptyList()
    }

    private val selectedItem = MutableLiveData<MediaItemData?>()

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until onCleared
     * removes them.
     */
    init {
        podcastServiceConnection.subscribe(podcastId, subscriptionCallback)
        podcastServiceConnection.playbackState.observeForever(playbackStateObserver)
        podcastServiceConnection.nowPlaying.observeForever(metadataObserver)
        parsingStatus.postValue(RssFeedParsingStatus.LOADING)
    }

    fun getSelectedItem(): LiveData<MediaItemData?> = selectedItem

    /**
     * Per-item counterpart of withPlayState, used while mapping freshly loaded children. A null
     * playback state counts as not playing.
     */
    private fun computePlayIcon(mediaId: String) : Int {
        val isMetadataActive = mediaId ==
                podcastServiceConnection.nowPlaying.value?.getString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val playbackState = podcastServiceConnection.playbackState.value
        val playAnimRes = when {
            playbackState == null -> 0
            playbackState.state == PlaybackStateCompat.STATE_PLAYING -> 1
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING -> 1
            else -> 0
        }
        return if (isMetadataActive) {
            if (playAnimRes == 1)
                R.drawable.podcast_ic_pause_white_24dp
            else R.drawable.podcast_ic_play_arrow_white_24dp
        } else 0
    }

    private fun updateLastSeen(podcastId: String) {
        viewModelScope.launch {
            repository.updatePodcastSeen(podcastId)
        }
    }

    /**
     * Undoes each registration made in init, so the connection stops calling back into this
     * cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        podcastServiceConnection.playbackState.removeObserver(playbackStateObserver)
        podcastServiceConnection.nowPlaying.removeObserver(metadataObserver)
        podcastServiceConnection.unsubscribe(podcastId, subscriptionCallback)
    }

    fun toggleExpanded() {
        // A null current value is treated as collapsed, so the toggle yields true.
        expanded.postValue(expanded.value?.let { !it } ?: true)
    }

    fun selectItem(mediaItem: MediaItemData) {
        selectedItem.value = mediaItem
    }

    fun clearSelectedItem() {
        selectedItem.value = null
    }

    /**
     * A null mediaUri falls back to the mediaId; the icon falls back to the album-art string. The
     * current time in milliseconds, as a string, fills the timestamp slot.
     */
    fun followPodcast(item: MediaItemData) {
        val entity = FollowedPodcast(
                item.mediaId,
                item.title,
                item.subtitle,
                item.mediaUri?.toString() ?: item.mediaId,
                item.iconUri?.toString() ?:
                item.albumArtUri.toString(),
                item.albumArtUri.toString(),
                item.pubDate,
                System.currentTimeMillis().toString(),
                null,
                null,
                item.description
        )
        viewModelScope.launch {
            repository.updateFollowedPodcast(entity)
        }
    }

    fun getSwatch(): MutableLiveData<Palette.Swatch> = swatch

    fun getParsingStatus(): LiveData<RssFeedParsingStatus> = parsingStatus

    @Suppress("unused")
    fun setFilterQuery(newQuery: String?) = when {
        newQuery.isNullOrBlank() -> filterQuery.postValue(null)
        else -> filterQuery.postValue(newQuery)
    }

    fun updatePodcastNotification(item: MediaItemData) {
        viewModelScope.launch {
            // A null flag counts as off, so the repository receives the inverse of the item's
            // current setting.
            val flag = item.notification ?: false
            repository.updateFollowedPodcastNotif(item.mediaId, !flag)
        }
    }

    /**
     * Carries the constructor arguments that a no-argument instance factory cannot supply.
     */
    class Factory(
            private val application: Application,
            private val serviceConnection: PodcastServiceConnection,
            private val repository: PodcastRepository,
            private val podcast: MediaItemData
    ) :  ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked. It holds only when modelClass is PodcastShowViewModel or one
            // of its supertypes.
            @Suppress("UNCHECKED_CAST")
            return PodcastShowViewModel(
                    application,
                    serviceConnection,
                    repository,
                    podcast) as T
        }
    }
}
