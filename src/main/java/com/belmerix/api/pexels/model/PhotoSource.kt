package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

/**
 * The image urls of a photo, from the original file down to the smallest thumbnail.
 */
data class PhotoSource(
    @SerializedName("original")
    val original: String?,
    @SerializedName("large2x")
    val large2x: String?,
    @SerializedName("large")
    val large: String?,
    @SerializedName("medium")
    val medium: String?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("portrait")
    val portrait: String?,
    @SerializedName("landscape")
    val landscape: String?,
    @SerializedName("tiny")
    val tiny: String?,
) : java.io.Serializable
