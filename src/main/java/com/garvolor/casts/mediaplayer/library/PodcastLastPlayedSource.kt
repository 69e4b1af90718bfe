/*
 * Reads the last played episode from the repository and offers it as a catalog of at most one
 * item. A read or build failure yields null, which load turns into an empty catalog with state 4;
 * no stored episode yields an empty list and state 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.fillEpisode
import app.core.LastPlayedEpisode
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PodcastLastPlayedSource(
  private val repository: PodcastRepository
) : BaseCatalogSource() {

  /**
   * Not cleared when no episode is found, so it may still hold the id from an earlier load.
   */
  var lastPlayedId: String? = null

  init {
    state = 2
  }

  private suspend fun updateCatalog() = withContext(Dispatchers.IO) {
    var lastPlayedEpisode: LastPlayedEpisode? = null
    try {
      lastPlayedEpisode = repository.getLastPlayedEpisode()
    } catch (e: Exception) {
      Timber.e(e, "Error loading last played from storage")
      return@withContext null
    }

    try {
      val lastPlayed = lastPlayedEpisode ?: return@withContext mutableListOf<MediaMetadataCompat>()
      // Assigned before the metadata is built, so it keeps this id even if building then throws.
      lastPlayedId = lastPlayed.episodeId
      Timber.d("lastPlayed mediaId: %s", lastPlayed.episodeId)
      val metaData = MediaMetadataCompat.Builder().fillEpisode(lastPlayed).build()
          ?: return@withContext mutableListOf<MediaMetadataCompat>()

      metaData.description?.extras?.putAll(metaData.bundle)
      mutableListOf(metaData)
    } catch (e: Exception) {
      Timber.e(e, "Error loading last played from storage")
      null
    }
  }

  override suspend fun load() {
    val updatedCatalog: List<MediaMetadataCompat>? = updateCatalog()
    if (updatedCatalog != null) {
      catalog = updatedCatalog
      state = 3
    } else {
      catalog = mutableListOf()
      state = 4
    }
  }

}
