/*
 * Fills the catalog with the podcasts that the API returns for one root. fetch chooses the
 * repository call from the root, maps each Podcast to metadata on the IO dispatcher, and then sets
 * catalog and state.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.core.BaseCatalogSource
import app.core.applyPodcastMetadata
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.Podcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The podcasts the API lists under one browse root: "__TRENDING__", "__POPULAR__",
 * "__GENRE__" + genre or "__SEARCH__" + query.
 */
class PodcastApiSource(
    private val repository: PodcastRepository,
    private val root: String
) : BaseCatalogSource() {

    init {
        // State is 2 from construction, before any fetch has run.
        state = 2
    }

    /**
     * Exact roots are matched first, then prefixes. For example, "__GENRE__news" calls
     * getApiResultsGenre("news"). An unknown root yields an empty list, which counts as success.
     */
    private suspend fun request(): List<Podcast> = when {
        root == "__TRENDING__" -> repository.getApiResultsTrending()
        root == "__POPULAR__" -> repository.getApiResultsPopularAll()
        root.startsWith("__GENRE__") -> repository.getApiResultsGenre(root.removePrefix("__GENRE__"))
        root.startsWith("__SEARCH__") -> repository.getApiResultsSearch(root.removePrefix("__SEARCH__"))
        else -> emptyList()
    }

    suspend fun fetch() {
        val results = withContext(Dispatchers.IO) {
            try {
                // Each item also carries the root as its parent id and feedUrl under two keys. Its
                // bundle is copied into the description extras so those keys reach browsing
                // clients.
                request().map { podcast ->
                    MediaMetadataCompat.Builder().applyPodcastMetadata(podcast)
                        .putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", root)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podcast.feedUrl)
                        .putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", podcast.feedUrl)
                        .build()
                        .also { it.description?.extras?.putAll(it.bundle) }
                }
            } catch (e: Exception) {
                // Any exception from the request or the mapping is logged and becomes null, which
                // marks failure below.
                Timber.e(e, "Could not fetch podcasts for %s", root)
                null
            }
        }
        // The catalog is assigned before the state changes, so code reacting to state 3 or 4 finds
        // the list in place. On failure the catalog is empty.
        catalog = results ?: emptyList()
        state = if (results != null) 3 else 4
    }

    override suspend fun load() = fetch()
}
