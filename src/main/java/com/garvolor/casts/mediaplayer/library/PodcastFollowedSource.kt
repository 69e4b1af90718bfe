/*
 * Builds one media metadata item per followed podcast, in list order, on the IO dispatcher; load
 * stores the result as the catalog and then moves state from 2 to 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.FollowedPodcast
import app.core.fillFollowedPodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastFollowedSource(
  private val followedList: List<FollowedPodcast>
) : BaseCatalogSource() {

  init {
    state = 2
  }

  private suspend fun updateCatalog() = withContext(Dispatchers.IO) {
    val results = mutableListOf<MediaMetadataCompat>()

    followedList.map { followedPodcast ->
      results += MediaMetadataCompat.Builder()
          .fillFollowedPodcast(followedPodcast).build()
    }

    for (metaData in results) {
      // Copies every metadata key into the description extras, when both are present.
      metaData.description?.extras?.putAll(metaData.bundle)
    }

    results
  }

  override suspend fun load() {
    catalog = updateCatalog()
    state = 3
  }

}
