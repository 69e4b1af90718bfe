/*
 * Loads the stored genre favorites once, in viewModelScope at construction. It publishes one entry
 * per PodcastApiGenre in enum order, keyed by each genre's description.
 */
package com.garvolor.casts.lib.ui.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.GenreFavorite
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.PodcastApiGenre
import kotlinx.coroutines.launch

/**
 * Every genre the podcasts API knows, each with its stored favorite flag (0 when none is stored).
 */
class GenreListViewModel(private val podcastRepository: PodcastRepository) : ViewModel() {

    private val _genres = MutableLiveData<List<GenreFavorite>?>()
    val genres: LiveData<List<GenreFavorite>?> get() = _genres

    init {
        viewModelScope.launch {
            // associate keeps the last favorite when a genre id repeats. Stored ids that match no
            // PodcastApiGenre description are left out of the result.
            val favorites = podcastRepository.getGenreFavorites().associate { it.genreId to it.favorite }
            // Example: with one stored pair of description d and favorite 1, the entry for d gets
            // 1 and all others get 0.
            _genres.value = PodcastApiGenre.values().map {
                GenreFavorite(it.description, favorites[it.description] ?: 0)
            }
        }
    }

    /**
     * Drops the delivered list once the screen has taken it.
     */
    fun clear() {
        // Observers then receive null and must skip it.
        _genres.value = null
    }

    class Factory(
        private val podcastRepository: PodcastRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GenreListViewModel(podcastRepository) as T
    }
}
