/*
 * Wraps a nullable SiteSuggestions object that Gson reads from the JSON key "ads".
 */
package com.belmerix.api.search.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SiteSuggestionsResponse(
    @Expose
    @SerializedName("ads")
    val siteSuggestions: SiteSuggestions?,
) : java.io.Serializable {
    companion object {
        /**
         * Builds a response whose wrapper and list are both non-null, with the list empty rather
         * than null.
         */
        fun empty() = SiteSuggestionsResponse(
            siteSuggestions = SiteSuggestions(suggestions = emptyList())
        )
    }
}
