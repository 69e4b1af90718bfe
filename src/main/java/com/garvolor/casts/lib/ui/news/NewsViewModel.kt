/*
 * A PodcastListViewModel fixed to the "__NEWS__" parent id, with a factory that needs only the
 * service connection.
 */
package com.garvolor.casts.lib.ui.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * Subscribes to the "__NEWS__" root on creation.
 */
class NewsViewModel(
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(podcastServiceConnection, "__NEWS__") {
    class NewsViewModelFactory(
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Whatever modelClass is asked for, a NewsViewModel is returned, so the cast holds only
         * for that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NewsViewModel(serviceConnection) as T
    }
}
