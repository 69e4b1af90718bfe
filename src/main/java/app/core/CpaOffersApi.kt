/*
 * Retrofit service for CPA offers. Each call returns a Response, so callers check the status
 * themselves.
 */
package app.core

import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** App offers (CPA) and their categories. */
interface CpaOffersApi {
    @GET("api/v1/cpa/offers")
    suspend fun fetchOffers(@Query("pageSize") pageSize: Int): Response<CpaOffersResponse>

    /**
     * Categories arrive as a bare JSON array.
     */
    @GET("api/v1/cpa/categories")
    suspend fun getAllCpaCategories(): Response<Array<CpaOffersCategory>>

    /**
     * Pages through one category from offset startFrom. A null resultId is left out of the query.
     */
    @GET("api/v1/cpa/offers")
    suspend fun getAppCpaSubCategory(
        @Query("categoryId") categoryId: Int,
        @Query("startFrom") startFrom: Int,
        @Query("resultId") resultId: String?,
    ): Response<CpaOffersResponse>
}
