/*
 * Retrofit service for a video backend's info, trending, related and search endpoints, each with a
 * fixed v=3 parameter in its path. Every call is a suspend function that returns the raw Retrofit
 * Response, so callers check the HTTP status and the body themselves.
 */
package app.core

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.VideosResponse

interface VideoApi {

    @GET("api/v2/videos/info?v=3")
    suspend fun fetchVideoInfo(
        @Query("id") id: String?,
        @Query("provider") provider: String?
    ):
            Response<InfoResponse?>


    /**
     * page is a non-null Int, but the other query values may be null. Retrofit leaves null query
     * parameters out of the URL.
     */
    @GET("api/v2/videos/trending?v=3")
    suspend fun fetchTrending(
        @Query("packageName") packageName: String?,
        @Query("versionName") versionName: String?,
        @Query("page") page: Int
    ):
            Response<VideosResponse?>

    @GET("api/v2/videos/related?v=3")
    suspend fun fetchRelated(
        @Query("id") id: String?,
        @Query("title") title: String?,
        @Query("provider") provider: String?
    ):
            Response<RelatedResponse?>

    /**
     * Unlike the other calls, search requires a non-null query and declares a non-nullable body
     * type.
     */
    @GET("api/v2/videos/search?v=3")
    suspend fun search(
        @Query("query") query: String
    ):
            Response<SearchResponse>
}
