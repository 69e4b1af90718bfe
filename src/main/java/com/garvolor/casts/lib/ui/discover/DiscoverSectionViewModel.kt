/*
 * Gives one discover section the shared list behaviour of PodcastListViewModel, which receives the
 * connection and the section's media id and does all of the work.
 */
package com.garvolor.casts.lib.ui.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * Subscribes to one discover section's root, [mediaId], on creation.
 */
class DiscoverSectionViewModel(
    mediaId: String,
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(podcastServiceConnection, mediaId) {
    /**
     * Captures the section id so every view model it creates lists that section; modelClass is
     * ignored and the result cast unchecked.
     */
    class Factory(
        private val mediaId: String,
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DiscoverSectionViewModel(mediaId, serviceConnection) as T
    }
}
