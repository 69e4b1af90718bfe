/*
 * Maps each news podcast to a media metadata item on the IO dispatcher, keeping list order; load
 * stores the result as the catalog and sets state to 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.NewsItemMapper
import app.core.NewsPodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastNewsSource(
  private val newsList: List<NewsPodcast>
) : BaseCatalogSource() {

  init {
    state = 2
  }

  private suspend fun updateCatalog() = withContext(Dispatchers.IO) {
    val results = mutableListOf<MediaMetadataCompat>()

    newsList.map { newsPodcast ->
      val metaData: MediaMetadataCompat? = try {
        NewsItemMapper
            .fillNewsItem(MediaMetadataCompat.Builder(), newsPodcast).build()
      } catch (e: Exception) {
        // An item whose mapping throws is dropped without logging, so the catalog can be shorter
        // than newsList.
        null
      }
      if (metaData != null) {
        results += metaData
      }
    }

    for (metaData in results) {
      metaData.description?.extras?.putAll(metaData.bundle)
    }

    results
  }

  override suspend fun load() {
    catalog = updateCatalog()
    state = 3
  }

}
