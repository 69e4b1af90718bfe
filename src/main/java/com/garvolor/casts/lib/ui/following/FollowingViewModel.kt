/*
 * Gives the followed-podcasts list the shared behaviour of PodcastListViewModel, which receives
 * the connection and the root id and does all of the work.
 */
package com.garvolor.casts.lib.ui.following

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * Subscribes to the followed podcasts' root, [mediaId], on creation.
 */
class FollowingViewModel(
    mediaId: String,
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(podcastServiceConnection, mediaId) {
    /**
     * Captures the root id so every view model it creates lists that root; modelClass is ignored
     * and the result cast unchecked.
     */
    class Factory(
        private val mediaId: String,
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FollowingViewModel(mediaId, serviceConnection) as T
    }
}
