package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

/**
 * One page of photos, from a search or a collection.
 */
data class PhotosResponse(
    @SerializedName("page")
    val page: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total_results")
    val totalResults: Int,
    @SerializedName("next_page")
    val nextPage: String?,
    @SerializedName(value = "photos", alternate = ["media"])
    val photos: List<Photo>,
)
