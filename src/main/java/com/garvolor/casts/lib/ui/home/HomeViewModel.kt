/*
 * Gives the home screen a list of media items and a pending selection used for navigation, and
 * delegates all of it to PodcastListViewModel. A click stores the item, the screen observes it to
 * navigate, and onNavigationHandled clears it again.
 */
package com.garvolor.casts.lib.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * The home screen's items, the service's children of [mediaId], and the item picked to be opened.
 */
class HomeViewModel(
    mediaId: String,
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(podcastServiceConnection, mediaId) {

    fun mediaItems(): LiveData<List<MediaItemData>> = getItems()

    fun navigateToMediaItem(): LiveData<MediaItemData> = getSelectedPodcast()

    fun onMediaItemClicked(item: MediaItemData) = selectPodcast(item)

    fun onNavigationHandled() = clearSelectedPodcast()

    class Factory(
        private val mediaId: String,
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        // create ignores modelClass and always builds a HomeViewModel, so the unchecked cast only
        // holds when a HomeViewModel is requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeViewModel(mediaId, serviceConnection) as T
    }
}
