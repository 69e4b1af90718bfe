/*
 * Base ViewModel for a list of media items under one root of a PodcastServiceConnection.
 * Construction subscribes to that root with a callback built around the items LiveData, and that
 * callback also moves status from LOADING to DONE. Screens read items, status and the selected
 * item as read-only LiveData. onCleared unsubscribes the same callback from the same root.
 */
package com.garvolor.casts.lib.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

abstract class PodcastListViewModel(
    private val podcastServiceConnection: PodcastServiceConnection,
    private val rootToSubscribeTo: String,
    private val autoSubscribe: Boolean = true): ViewModel() {

    /**
     * Starts as LOADING so observers see loading before any callback fires; only the subscription
     * callback sets DONE.
     */
    private val status = MutableLiveData<PodcastApiStatus>().apply { value = PodcastApiStatus.LOADING }

    private val items = MutableLiveData<List<MediaItemData>>()

    private val selectedPodcast = MutableLiveData<MediaItemData>()

    // Marks loading as done once the root's children have arrived.
    private val subscriptionCallback = createSubscriptionCallback(items) { _, _ ->
        status.postValue(PodcastApiStatus.DONE)
    }

    init{

        // Subscribing in init means each instance is subscribed as soon as it is constructed.
        podcastServiceConnection.subscribe(rootToSubscribeTo, subscriptionCallback)
    }
    fun clearSelectedPodcast() {
        selectedPodcast.value = null
    }

    fun selectPodcast(podcast: MediaItemData) {
        selectedPodcast.value = podcast
    }

    /**
     * The cast hands out the same object typed as read-only LiveData, so callers cannot set it.
     */
    fun getSelectedPodcast() = selectedPodcast as LiveData<MediaItemData>

    fun getItems() = items as LiveData<List<MediaItemData>>

    fun getStatus(): LiveData<PodcastApiStatus> = status

    override fun onCleared() {

        super.onCleared()
        // Uses the same root and callback instance as init, so this removes exactly that
        // subscription.
        podcastServiceConnection.unsubscribe(rootToSubscribeTo, subscriptionCallback)
    }

}
