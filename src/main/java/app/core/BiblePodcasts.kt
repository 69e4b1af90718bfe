package app.core

import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.network.PodcastApi

/**
 * The Bible podcasts' ids used when the podcasts API gives none.
 */
object BiblePodcasts {
    fun getIds(): List<String> = PodcastApi.resources.getStringArray(R.array.bible_podcast_ids).toList()
}
