package app.core

import com.belmerix.api.search.model.QuickLinksResponse
import retrofit2.Response
import retrofit2.http.GET

/** Sponsored quick links shown above the launcher search results. */
interface QuickLinksApi {
    @GET("api/v1/search/quicklinks")
    suspend fun getQuickLinks(): Response<QuickLinksResponse>
}
