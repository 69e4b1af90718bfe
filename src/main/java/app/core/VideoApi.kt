package app.core

import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.VideosResponse

/**
 * Every path pins v=3; each annotated argument is added as a further query parameter.
 */
interface VideoApi {

    @HttpGet("api/v2/videos/info?v=3")
    suspend fun fetchVideoInfo(
        @QueryParam("id") id: String,
        @QueryParam("provider") provider: String
    ):
            ApiResponse2<InfoResponse>


    /**
     * Results are paged by page, and packageName and versionName are sent with each request.
     */
    @HttpGet("api/v2/videos/trending?v=3")
    suspend fun fetchTrending(
        @QueryParam("packageName") packageName: String,
        @QueryParam("versionName") versionName: String,
        @QueryParam("page") page: Int
    ):
            ApiResponse2<VideosResponse>

    /**
     * The title is sent along with id and provider.
     */
    @HttpGet("api/v2/videos/related?v=3")
    suspend fun fetchRelated(
        @QueryParam("id") id: String,
        @QueryParam("title") title: String,
        @QueryParam("provider") provider: String
    ):
            ApiResponse2<RelatedResponse>

    @HttpGet("api/v2/videos/search?v=3")
    suspend fun search(
        @QueryParam("query") query: String
    ):
            ApiResponse2<SearchResponse>
}
