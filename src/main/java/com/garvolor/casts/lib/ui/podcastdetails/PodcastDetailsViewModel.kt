/*
 * Builds the rows of a podcast's detail list from three inputs: the episodes the media service
 * loads for the podcast's id, the podcast's record among the followed podcasts, and the chosen
 * sort and filter. A change to any of these calls publish, which rebuilds the whole list as
 * podcast row, header, then episodes. Playback status, the selected episode and the item-details
 * target are separate LiveData. The service subscription made in init is dropped in onCleared.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.app.Application
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.core.EpisodeHeaderItem
import app.core.FollowedPodcast
import app.core.PlaybackStatus
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository

/**
 * One podcast's details: the podcast row, a header with the episode count, then its episodes,
 * sorted and filtered as chosen in the filter sheet. The podcast row shows whether it is followed.
 */
class PodcastDetailsViewModel(
    app: Application,
    private val podcastServiceConnection: PodcastServiceConnection,
    private val podcastRepository: PodcastRepository,
    private val selectedPodcast: MediaItemData
) : AndroidViewModel(app) {

    /**
     * Holds the children exactly as the service last delivered them. publish filters and sorts a
     * new list and never reorders this one.
     */
    private val episodes = mutableListOf<MediaItemData>()

    /**
     * Null until a sort is chosen. In publish, null falls to the else branch and keeps the
     * service's order.
     */
    private var sortBy: SortBy? = null

    /**
     * Null until a filter is chosen. In publish, null falls to the else branch and keeps every
     * episode.
     */
    private var filterBy: FilterBy? = null

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> get() = _items

    private val selectedEpisode = MutableLiveData<MediaItemData?>()

    private val itemDetails = MutableLiveData<MediaItemData?>()

    /**
     * Recomputed from both current values whenever either source emits, so the screen sees one
     * status that pairs the playing media id with whether it is playing.
     */
    private val playbackStatus = MediatorLiveData<PlaybackStatus>().apply {
        addSource(podcastServiceConnection.playbackState) { value = status() }
        addSource(podcastServiceConnection.nowPlaying) { value = status() }
    }

    private val callback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            // Clearing first makes a reload of the same parent replace the rows rather than
            // duplicate them.
            episodes.clear()
            // Items that fromMediaItem maps to null are dropped.
            episodes.addAll(children.mapNotNull { MediaItemData.fromMediaItem(it, 0, true, true) })
            publish()
        }
    }

    private var followed: FollowedPodcast? = null

    init {
        // Publishes the podcast row and a header counting 0 right away, before any episode
        // arrives.
        publish()
        podcastServiceConnection.subscribe(selectedPodcast.mediaId, callback)
        // followed starts null, so the podcast shows as not followed until the flow first emits.
        viewModelScope.launch {
            podcastRepository.followedPodcasts.collect { list ->
                followed = list.firstOrNull { it.id == selectedPodcast.mediaId }
                publish()
            }
        }
    }

    /**
     * A buffering episode counts as playing. With no state or no metadata, playing is false and
     * the id is null.
     */
    private fun status(): PlaybackStatus {
        val state = podcastServiceConnection.playbackState.value?.state
        return PlaybackStatus(
            podcastServiceConnection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
            state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
        )
    }

    /**
     * Example: with FAVORITE and OLDEST_FIRST, three episodes dated 3, 1 and 2, of which those
     * dated 3 and 1 are favorites, give [podcast, header counting 2, episode 1, episode 3].
     */
    private fun publish() {
        val shown = episodes.filter {
            when (filterBy) {
                FilterBy.UN_PLAYED -> !it.hasPosition()
                FilterBy.DOWNLOADED -> it.downloadUri != null
                // The check compares with true, so a null isFavorite counts as not a favorite.
                FilterBy.FAVORITE -> it.isFavorite == true
                else -> true
            }
        }.let { list ->
            when (sortBy) {
                SortBy.NEWEST_FIRST -> list.sortedByDescending { it.date }
                SortBy.OLDEST_FIRST -> list.sortedBy { it.date }
                else -> list
            }
        }
        // The header's count is taken after filtering, not from the full list.
        val header = EpisodeHeaderItem(
            getApplication<Application>().getString(R.string.episode_count, shown.size), filterBy, sortBy, null
        )
        // The copy carries the latest followed record. notification is false whenever the podcast
        // is not followed.
        val podcast = selectedPodcast.copy(followed = followed != null, notification = followed?.showNotif == true)
        // postValue lets publish run off the main thread too. Several quick posts may be merged so
        // that only the last list is delivered.
        _items.postValue(listOf(podcast, header) + shown)
    }

    /**
     * Looks at the unfiltered list, so a filter that leaves no rows still keeps the filters
     * available.
     */
    fun hasFilters(): Boolean = episodes.isNotEmpty()

    fun sortBy(): SortBy? = sortBy

    fun filterBy(): FilterBy? = filterBy

    fun updateSortBy(sort: SortBy) {
        sortBy = sort
        publish()
    }

    fun updateFilterBy(filter: FilterBy) {
        filterBy = filter
        publish()
    }

    fun toggleExpanded() {
        // Changes the selectedPodcast object itself, which the copy in publish then carries. null
        // counts as expanded, so the first toggle collapses.
        selectedPodcast.isCollapsed = selectedPodcast.isCollapsed != true
        publish()
    }

    fun openItemDetails(mediaItemData: MediaItemData) {
        itemDetails.value = mediaItemData
    }

    fun itemDetails(): LiveData<MediaItemData?> = itemDetails

    fun selectEpisode(mediaItemData: MediaItemData) {
        selectedEpisode.value = mediaItemData
    }

    fun selectedEpisode(): LiveData<MediaItemData?> = selectedEpisode

    /**
     * Stores the selected episode as a favorite, or no longer as one.
     */
    fun toggleFavorite() {
        val episode = selectedEpisode.value ?: return
        // Writes the inverse of the selected snapshot's flag, and null becomes a favorite. Here
        // episodes changes only when the subscription delivers children again, so the rows update
        // then.
        viewModelScope.launch { podcastRepository.setFavorite(episode.mediaId, episode.isFavorite != true) }
    }

    fun observePlaybackStatus(): LiveData<PlaybackStatus> = playbackStatus

    override fun onCleared() {
        super.onCleared()
        // Uses the same id and callback as the subscribe in init.
        podcastServiceConnection.unsubscribe(selectedPodcast.mediaId, callback)
    }

    class Factory(
        private val app: Application,
        private val podcastServiceConnection: PodcastServiceConnection,
        private val podcastRepository: PodcastRepository,
        private val selectedPodcast: MediaItemData
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PodcastDetailsViewModel(app, podcastServiceConnection, podcastRepository, selectedPodcast) as T
    }
}
