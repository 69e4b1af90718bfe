/*
 * Retrofit service for sponsored content. Both calls return the parsed body, so a non-2xx reply
 * throws HttpException.
 */
package app.core

import com.belmerix.spoco.model.MobileWebContentResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Sponsored article pages, looked up by article id or by page slug. */
interface ContentApi {
    /**
     * Each call sends its key twice, in the path and as a query, plus the debug flag.
     */
    @GET("api/v1/content/articles/{id}")
    suspend fun getArticle(
        @Path("id") id: Int,
        @Query("id") articleId: Int,
        @Query("debug") debug: Boolean,
    ): MobileWebContentResponse

    @GET("api/v1/content/pages/{slug}")
    suspend fun getPage(
        @Path("slug") slug: String,
        @Query("slug") pageSlug: String,
        @Query("debug") debug: Boolean,
    ): MobileWebContentResponse
}
