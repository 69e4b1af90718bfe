package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

/**
 * One photo of the Pexels API: its page url, size, photographer and the image urls by size.
 */
data class Photo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("url")
    val url: String?,
    @SerializedName("photographer")
    val photographer: String,
    @SerializedName("photographer_url")
    val photographerUrl: String,
    @SerializedName("avg_color")
    val avgColor: String?,
    @SerializedName("src")
    val src: PhotoSource,
) : java.io.Serializable
