/*
 * Retrofit endpoint that pages through targeted sponsored articles from startFrom.
 */
package app.core

import com.belmerix.spoco.model.MobileWebArticlesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SponsoredArticlesApi {
    @GET("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @Query("startFrom") startFrom: Int,
        @Query("spoco") spoco: Boolean,
        @Query("sort") sort: String?,
        @Query("screenName") screenName: String,
    ): MobileWebArticlesResponse
}
