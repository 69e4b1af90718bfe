/*
 * Holds a nullable list of site suggestions, which Gson reads from the JSON key "ad".
 */
package com.belmerix.api.search.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SiteSuggestions(
    @Expose
    @SerializedName("ad")
    val suggestions: List<SiteSuggestion>?,
) : java.io.Serializable
