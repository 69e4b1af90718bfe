/*
 * Declares Retrofit suspend GET endpoints under podcasts/, each sending its arguments as query
 * parameters. Each returns the raw Response, so callers check the status and body themselves.
 */
package app.core

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.garvolor.casts.mediaplayer.network.PodcastIdsList
import com.garvolor.casts.mediaplayer.network.PodcastsList

interface PodcastApi2 {

    @GET("podcasts/genre")
    suspend fun getPodcastsByGenre(@Query("genre") genre: String): Response<PodcastsList>

    @GET("podcasts/top")
    suspend fun getTopPodcasts(@Query("pageSize") pageSize: Int): Response<PodcastsList>

    @GET("podcasts/bible")
    suspend fun getBiblePodcastIds(): Response<PodcastIdsList>

    @GET("podcasts/search")
    suspend fun searchPodcasts(@Query("q") query:String): Response<PodcastsList>

    /**
     * Retrofit sends each list entry as a repeated podcastIds parameter, and pageSize defaults to
     * 20.
     */
    @GET("podcasts/latest")
    suspend fun getPodcastLatestInfo(@Query("podcastIds") podcastIds:List<String>, @Query("pageSize") pageSize: Int = 20): Response<PodcastsList>

    @GET("podcasts/trending")
    suspend fun getTrendingPodcasts(): Response<PodcastsList>

}
