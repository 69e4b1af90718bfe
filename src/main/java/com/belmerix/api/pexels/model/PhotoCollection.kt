package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

/**
 * A named set of photos, as listed by the collections call.
 */
data class PhotoCollection(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("photos_count")
    val photosCount: Int,
)
