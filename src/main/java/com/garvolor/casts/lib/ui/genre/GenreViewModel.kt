/*
 * Tracks whether one genre is a favorite and exposes the matching icon resource id through
 * LiveData. The flag starts from the passed genre item. toggleFavorite flips it, writes it to the
 * repository in a coroutine and posts the new icon. The nested Factory builds this model from its
 * three dependencies.
 */
package com.garvolor.casts.lib.ui.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.GenreFavorite
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.launch

class GenreViewModel(podcastServiceConnection: PodcastServiceConnection, private val podcastRepository: PodcastRepository, val passedGenre: GenreAdapterItem) :
    PodcastListViewModel(podcastServiceConnection, "__GENRE__" + passedGenre.genreId, false) {

    /**
     * A null flag on the item counts as 0. resolveIcon treats only 1 as favorite, so any other
     * value shows the border icon.
     */
    private var favorite = passedGenre.favorite ?: 0

    private val favoriteIcon = MutableLiveData<Int>().apply { value = resolveIcon(favorite) }

    val favoriteData: LiveData<Int>
        get() = favoriteIcon

    private fun resolveIcon(integer: Int?): Int {
        return if (integer == 1) {
            R.drawable.ic_favorite
        } else {
            R.drawable.ic_favorite_border
        }
    }

    /**
     * toggle favorite for this genre.
     */
    fun toggleFavorite() {
        // xor 1 flips the low bit, so 0 becomes 1 and 1 becomes 0.
        favorite = favorite xor 1

        viewModelScope.launch {
            val mv = GenreFavorite(passedGenre.genreId, favorite)
            val list = listOf<GenreFavorite>(mv)
            podcastRepository.updateGenreFavorites(list)
        }

        // Posted without waiting for the launched save, so the icon can change before the
        // repository write finishes.
        favoriteIcon.postValue(resolveIcon(favorite))
    }



    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val podcastServiceConnection: PodcastServiceConnection,
        private val podcastRepository: PodcastRepository,
        private val passedGenre: GenreAdapterItem
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and the result is cast unchecked to T, which the annotation above
         * silences.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) = GenreViewModel(podcastServiceConnection, podcastRepository, passedGenre) as T

    }
}
