package app.core

import com.belmerix.spoco.model.MobileWebArticlesResponse
import app.core.Au
import app.core.P20

internal interface SponsoredArticlesApi {
    /**
     * Returns the parsed response directly, and all four parameters are required and non-null.
     */
    @Au("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @P20("startFrom") startFrom: Int,
        @P20("spoco") spoco: Boolean,
        @P20("sort") sort: String,
        @P20("screenName") screenName: String,
    ): MobileWebArticlesResponse
}
