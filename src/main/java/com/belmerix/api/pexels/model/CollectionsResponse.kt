package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

/**
 * One page of photo collections.
 */
data class CollectionsResponse(
    @SerializedName("page")
    val page: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total_results")
    val totalResults: Int,
    @SerializedName("next_page")
    val nextPage: String?,
    @SerializedName("collections")
    val collections: List<PhotoCollection>,
)
