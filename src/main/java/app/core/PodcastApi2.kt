package app.core

import com.garvolor.casts.mediaplayer.network.PodcastIdsList
import com.garvolor.casts.mediaplayer.network.PodcastsList

/**
 * Endpoint paths are relative, and every call suspends and returns its payload inside
 * ApiResponse2.
 */
interface PodcastApi2 {

    @HttpGet("podcasts/genre")
    suspend fun getPodcastsByGenre(@QueryParam("genre") genre: String): ApiResponse2<PodcastsList>

    @HttpGet("podcasts/top")
    suspend fun getTopPodcasts(@QueryParam("pageSize") pageSize: Int): ApiResponse2<PodcastsList>

    @HttpGet("podcasts/bible")
    suspend fun getBiblePodcastIds(): ApiResponse2<PodcastIdsList>

    @HttpGet("podcasts/search")
    suspend fun searchPodcasts(@QueryParam("q") query:String): ApiResponse2<PodcastsList>

    /**
     * pageSize defaults to 20 when a caller leaves it out.
     */
    @HttpGet("podcasts/latest")
    suspend fun getPodcastLatestInfo(@QueryParam("podcastIds") podcastIds:List<String>, @QueryParam("pageSize") pageSize: Int = 20): ApiResponse2<PodcastsList>

    @HttpGet("podcasts/trending")
    suspend fun getTrendingPodcasts(): ApiResponse2<PodcastsList>

}
