/*
 * Drives the discover screen from media-browser subscriptions. The callback stores each root's
 * children by parent id and republishes them joined in ROOTS order, so sections keep their order
 * however loads arrive. Roots are subscribed one at a time, the first at construction and the next
 * on each loadMore. The set of subscribed roots is what reload and onCleared walk. Clicks set
 * nullable navigation values that the screen resets with the matching Navigated call after acting
 * on them.
 */
package com.garvolor.casts.lib.ui.discover

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.PodcastApiGenre

/**
 * The discover screen: trending podcasts first, popular ones after [loadMore]; taps on a podcast
 * or a genre become one-shot navigation values.
 */
class DiscoverViewModel(
    private val podcastServiceConnection: PodcastServiceConnection,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    /**
     * Latest children per root; a new load for a root replaces its previous list.
     */
    private val sections = mutableMapOf<String, List<MediaItemData>>()

    private val items = MutableLiveData<List<MediaItemData>>()

    private val podcastToOpen = MutableLiveData<MediaItemData?>()

    private val genreToOpen = MutableLiveData<GenreAdapterItem?>()

    /**
     * The frame over the list shows while the search field has focus.
     */
    private val frameVisible = MutableLiveData<Boolean>().apply { value = false }

    private val subscribed = mutableSetOf<String>()

    private val callback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            // Items for which MediaItemData.fromMediaItem returns null are dropped.
            sections[parentId] = children.mapNotNull { MediaItemData.fromMediaItem(it, 0, true, true) }
            // Example: if popular loads before trending, the list is just popular, and once
            // trending arrives it is placed ahead; postValue lets this publish from any thread.
            items.postValue(ROOTS.flatMap { sections[it].orEmpty() })
        }
    }

    init {
        loadMore()
    }

    fun discoverItems(): LiveData<List<MediaItemData>> = items

    fun podcastNavigation(): LiveData<MediaItemData?> = podcastToOpen

    fun genreNavigation(): LiveData<GenreAdapterItem?> = genreToOpen

    fun getFrameVisible(): LiveData<Boolean> = frameVisible

    /**
     * Loads the subscribed sections again.
     */
    fun reload() {
        // Unsubscribing before subscribing again makes the children load anew through the same
        // callback.
        subscribed.forEach {
            podcastServiceConnection.unsubscribe(it, callback)
            podcastServiceConnection.subscribe(it, callback)
        }
    }

    /**
     * Subscribes to the next section not yet shown.
     */
    fun loadMore() {
        // Once every root is subscribed, further calls change nothing.
        ROOTS.firstOrNull { it !in subscribed }?.let {
            subscribed.add(it)
            podcastServiceConnection.subscribe(it, callback)
        }
    }

    fun onMediaItemClicked(mediaItemData: MediaItemData) {
        podcastToOpen.value = mediaItemData
    }

    fun onPodcastNavigated() {
        // Resetting to null after navigation stops a re-attached observer from opening the same
        // podcast again.
        podcastToOpen.value = null
    }

    fun onGenreClicked(genre: String) {
        showGenreMore(genre)
    }

    fun showGenreMore(genre: String) {
        // Matches by description or enum name. A description d of entry E gives id E.name and name
        // d. An unknown string gives id and name both equal to it, with a null genre.
        val apiGenre = PodcastApiGenre.values().find { it.description == genre || it.name == genre }
        genreToOpen.value = GenreAdapterItem(apiGenre?.name ?: genre, apiGenre?.description ?: genre, apiGenre, null)
    }

    fun onGenreNavigated() {
        genreToOpen.value = null
    }

    fun onSearchFocusChanged(hasFocus: Boolean) {
        frameVisible.value = hasFocus
    }

    override fun onCleared() {
        super.onCleared()
        // Ends each subscription this instance started, using the same callback object it
        // subscribed with.
        subscribed.forEach { podcastServiceConnection.unsubscribe(it, callback) }
    }

    class Factory(
        private val podcastServiceConnection: PodcastServiceConnection,
        private val podcastRepository: PodcastRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DiscoverViewModel(podcastServiceConnection, podcastRepository) as T
    }

    companion object {
        private val ROOTS = listOf("__TRENDING__", "__POPULAR__")
    }
}
