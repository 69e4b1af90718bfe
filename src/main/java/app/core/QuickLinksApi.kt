package app.core

import com.belmerix.api.search.model.QuickLinksResponse
import retrofit2.Response
import retrofit2.http.GET

/** Sponsored quick links shown above the launcher search results. */
interface QuickLinksApi {
    @GET("search/v1/quicklinks")
    suspend fun getQuickLinks(): Response<QuickLinksResponse>
}
