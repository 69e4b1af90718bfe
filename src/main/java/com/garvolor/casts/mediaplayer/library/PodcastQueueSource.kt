package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.MetadataMapper
import app.core.QueueItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Catalog source backed by a fixed list of queued tracks.
 */
class PodcastQueueSource(private val tracks: List<QueueItem>?) : BaseCatalogSource() {

    init {
        // initializing
        setState(2)
    }

    /**
     * Maps the queued tracks to [MediaMetadataCompat] objects on the IO dispatcher and copies
     * each item's metadata into its description extras.
     */
    private suspend fun updateCatalog(): MutableList<MediaMetadataCompat>? {
        return withContext(Dispatchers.IO) {
            val mediaMetadataCompats = tracks?.map { podcast ->
                MetadataMapper.populate(MediaMetadataCompat.Builder(), podcast).build()
            }?.toMutableList()

            // Copies each item's full metadata bundle into its description extras, so readers of
            // the description see every field.
            mediaMetadataCompats?.forEach { music ->
                music.description?.extras?.putAll(music.bundle)
            }

            return@withContext mediaMetadataCompats
        }
    }

    override suspend fun load() {
        // Null only when tracks is null; an empty list still reaches state 3. The error path sets
        // an empty catalog rather than leaving the old one.
        updateCatalog()?.let { catalog ->
            setCatalog(catalog)
            // initialized
            setState(3)
        } ?: run {
            setCatalog(mutableListOf())
            // error
            setState(4)
        }
    }
}
