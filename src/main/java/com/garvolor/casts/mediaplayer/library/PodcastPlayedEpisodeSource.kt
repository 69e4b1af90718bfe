/*
 * Builds a catalog from played episode records paired with stored episode metadata, merging each
 * pair through the mapper on the IO dispatcher and keeping list order; load stores the result and
 * sets state to 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.PlayedEpisode
import app.core.PlayedEpisodeMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PodcastPlayedEpisodeSource(
  private val playedEpisodes: List<Pair<PlayedEpisode, MediaMetadataCompat?>>
) : BaseCatalogSource() {

  init {
    state = 2
  }

  private suspend fun updateCatalog(playedEpisodes: List<Pair<PlayedEpisode, MediaMetadataCompat?>>) = withContext(Dispatchers.IO) {
    val results = mutableListOf<MediaMetadataCompat>()

    playedEpisodes.map { (playedEpisode, episode) ->
      var metaData: MediaMetadataCompat? = null
      try {
        // Pairs without stored metadata are skipped, as are pairs whose mapping throws, so the
        // catalog can be shorter than the input.
        if (episode != null) {
          metaData = PlayedEpisodeMapper.fillPlayedEpisode(
              MediaMetadataCompat.Builder(), episode, playedEpisode).build()
        }
      } catch (e: Exception) {
        Timber.e("error updating stored episode data, ignoring")
      }
      if (metaData != null) {
        results += metaData
      }
    }

    for (metaData in results) {
      // Copies the metadata keys into the description extras, where present.
      metaData.description?.extras?.putAll(metaData.bundle)
    }

    results
  }

  override suspend fun load() {
    catalog = updateCatalog(playedEpisodes)
    state = 3
  }

}
