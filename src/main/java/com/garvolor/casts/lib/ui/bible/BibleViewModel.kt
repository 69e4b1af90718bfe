/*
 * ViewModel for the Bible list, subscribed to the fixed root "__BIBLE__".
 */
package com.garvolor.casts.lib.ui.bible

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

class BibleViewModel(
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(podcastServiceConnection, "__BIBLE__"){
    class Factory(
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * ViewModelProvider cannot pass a connection to the constructor, so the factory supplies
         * it; the cast ignores modelClass and always returns a BibleViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
                = BibleViewModel(serviceConnection) as T
    }

}
