/*
 * Exposes podcast search results and load status to the UI by holding media browser subscriptions
 * whose ids are the search prefix plus a query. At construction it subscribes to the bare prefix
 * node, whose callback only marks the status DONE, and to the node for the initial term, whose
 * callback is built with _results as its target. search() moves the query subscription to a new
 * id, and onCleared() drops both. currentQuery must always name the node that is currently
 * subscribed, because every unsubscribe rebuilds the id from it.
 */
package com.garvolor.casts.lib.ui.search

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import timber.log.Timber

class SearchViewModel(private val initSearchTerm: String, private val podcastServiceConnection: PodcastServiceConnection) : ViewModel() {

    private val _status = MutableLiveData<PodcastApiStatus>()

    private val _results = MutableLiveData<List<MediaItemData?>?>()

    private val _selectedPodcast = MutableLiveData<MediaItemData?>()

    val selectedPodcast: LiveData<MediaItemData?>
        get() = _selectedPodcast

    val results: LiveData<List<MediaItemData?>?>
        get() = _results

    val searchActive = MutableLiveData<Boolean>().apply {
        value = false
    }
    val status: LiveData<PodcastApiStatus>
        get() = _status

    // the search query currently subscribed to
    private var currentQuery: String? = initSearchTerm

    /**
     * The completion lambda ignores both of its arguments, so any completion of a query node sets
     * the status to DONE.
     */
    private val searchCallback = createSubscriptionCallback(
        result = _results,
        onCompleteCallback = { _, _ -> _status.value = PodcastApiStatus.DONE }
    )

    /**
     * Ignores the loaded children and uses the event only to flip the status to DONE.
     */
    private val childrenCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            _status.value = PodcastApiStatus.DONE
        }
    }

    init {
        podcastServiceConnection.subscribe("__SEARCH__", childrenCallback)

        // The id is the prefix with the term appended, so the term "news" subscribes to
        // "__SEARCH__news".
        podcastServiceConnection.subscribe("__SEARCH__" + initSearchTerm, searchCallback)

        // Uses a direct assignment, which LiveData allows only on the main thread, so the
        // ViewModel must be created there.
        _status.value = PodcastApiStatus.LOADING

    }

    fun clearSelectedPodcast() {
        _selectedPodcast.value = null
    }

    fun selectPodcast(podcast: MediaItemData) {
        _selectedPodcast.value = podcast
    }

    /**
     * postValue lets this be called from any thread, and the new value is applied later on the
     * main thread.
     */
    fun updateSearchActive(active: Boolean) {
        Timber.d("updateSearchActive: %s", active)
        searchActive.postValue(active)
    }

    fun search(query: String) {
        // Repeating the current query keeps the existing subscription and status untouched.
        if (currentQuery == query) {
            return
        }

        // The old id is built before currentQuery is overwritten; reversing the order would leave
        // the previous query's subscription live.
        podcastServiceConnection.unsubscribe("__SEARCH__" + currentQuery, searchCallback)
        //reset status
        _status.postValue(PodcastApiStatus.LOADING)
        podcastServiceConnection.subscribe("__SEARCH__" + query, searchCallback)
        // Recorded only after subscribing, so onCleared releases the latest query node.
        currentQuery = query
    }

    /**
     * Called when the ViewModel is dismantled.
     * At this point, we want to make sure we unsubscribe from any
     * MediaSession changes.
     */
    override fun onCleared() {
        super.onCleared()
        podcastServiceConnection.unsubscribe("__SEARCH__", childrenCallback)
        podcastServiceConnection.unsubscribe("__SEARCH__" + currentQuery, searchCallback)
    }

    /**
     * Ignores modelClass and always builds a SearchViewModel, passing mediaId in as the initial
     * search term.
     */
    class SearchViewModelFactory(
        private val mediaId: String,
        private val podcastServiceConnection: PodcastServiceConnection
    ) :
        ViewModelProvider.NewInstanceFactory() {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchViewModel(mediaId, podcastServiceConnection) as T
        }
    }
}
