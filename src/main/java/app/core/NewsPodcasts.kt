package app.core

import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.network.PodcastApi

/**
 * The ids of the podcasts shown under "__NEWS__".
 */
object NewsPodcasts {
    fun getIds(): List<String> = PodcastApi.resources.getStringArray(R.array.news_podcast_ids).toList()
}
