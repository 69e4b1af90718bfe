/*
 * Turns the single podcast held in the repository into a media catalog. load fetches it on the IO
 * dispatcher, maps each entity through PodcastMetadataMapper, then replaces the catalog and sets
 * state to loaded or failed; iteration and getCatalog read that same field.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import com.garvolor.casts.mediaplayer.database.PodcastEntity
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastStorageSource(private val repository: PodcastRepository) : AbstractMediaSource() {

    private var catalog: List<MediaMetadataCompat> = mutableListOf()
    var id = 0L
    var title: String? = null

    init {
        // Source is being prepared
        state = 2
    }

    private suspend fun getStoredPodcasts(): List<PodcastEntity> {
        // No stored podcast gives an empty list, not null, so load still ends in state 3 with an
        // empty catalog.
        val podcast = repository.getPodcast() ?: return mutableListOf()

        id = podcast.id
        title = podcast.title

        return listOf(podcast)
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat>? {
        return withContext(Dispatchers.IO) {
            val podcastResponse = try {
                getStoredPodcasts()
            } catch (error: IOException) {
                // Only an IOException becomes null and thus state 4; other exceptions escape load.
                return@withContext null
            }

            val chapterEntities = podcastResponse
            val mediaMetadataCompatList = mutableListOf<MediaMetadataCompat>()

            chapterEntities.forEach {
                mediaMetadataCompatList += PodcastMetadataMapper.from(
                    MediaMetadataCompat.Builder(),
                    it
                ).build()
            }

            val chapterList = mediaMetadataCompatList.toList()

            chapterList.forEach {
                // Skipped when the description carries no extras bundle.
                it.description?.extras?.putAll(it.bundle)
            }

            chapterList
        }
    }

    override fun setCatalog(list: List<MediaMetadataCompat>?) {
        // New items come first, then old ones not already present: [b, c] over [a, b] gives [b, c,
        // a]; a null list keeps the catalog as it is.
        catalog = list?.union(catalog)?.toList() ?: catalog
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = catalog.iterator()

    suspend fun load() {
        updateCatalog()?.let { updatedCatalog ->
            catalog = updatedCatalog
            // Catalog loaded
            state = 3
        } ?: run {
            catalog = mutableListOf()
            // Loading failed
            state = 4
        }
    }

    override fun getCatalog(): List<MediaMetadataCompat> = catalog
}
