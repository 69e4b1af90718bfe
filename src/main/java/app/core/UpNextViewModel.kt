/*
 * Subscribes to mediaId's children on the podcast service when created and unsubscribes when
 * cleared; the subscription callback fills mediaItems. playEpisode either plays an item or posts
 * it to openPodcast. Factory builds the view model from its two constructor arguments.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.upnext.UpNextSubscriptionCallback
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/**
 * The up next list: the children of [mediaId]. A podcast opens its show; an episode plays.
 */
class UpNextViewModel(
    private val mediaId: String,
    private val podcastServiceConnection: PodcastServiceConnection
) : ViewModel() {

    val status = MutableLiveData<PodcastApiStatus>().apply { value = PodcastApiStatus.LOADING }

    private val _mediaItems = MutableLiveData<List<MediaItemData>?>()
    val mediaItems: LiveData<List<MediaItemData>?> get() = _mediaItems

    private val _openPodcast = MutableLiveData<MediaItemData?>()
    val openPodcast: LiveData<MediaItemData?> get() = _openPodcast

    /**
     * This must come before the init block below, because Kotlin runs property initializers and
     * init blocks in order; moving init above it would subscribe with a null callback.
     */
    private val subscriptionCallback = createSubscriptionCallback(_mediaItems, UpNextSubscriptionCallback(this))

    init {
        podcastServiceConnection.subscribe(mediaId, subscriptionCallback)
    }

    fun playEpisode(item: MediaItemData) {
        // A browsable item is a podcast to open; anything else is played by its media id, with no
        // extras.
        if (item.browsable) {
            // The item stays here until openPodcastComplete clears it, and LiveData hands it again
            // to any observer that reattaches before then.
            _openPodcast.value = item
        } else {
            podcastServiceConnection.transportControls.playFromMediaId(item.mediaId, null)
        }
    }

    fun openPodcastComplete() {
        _openPodcast.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Uses the same mediaId and callback object that were subscribed, so the service can match
        // the pair.
        podcastServiceConnection.unsubscribe(mediaId, subscriptionCallback)
    }

    class Factory(
        private val mediaId: String,
        private val podcastServiceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns an UpNextViewModel whatever class was asked for; asking for another class fails
         * with a ClassCastException at the caller.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            UpNextViewModel(mediaId, podcastServiceConnection) as T
    }
}
