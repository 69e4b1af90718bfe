/*
 * Gson result of a related-videos request: a success flag, an optional error message and a
 * nullable list of Video read from "videos".
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RelatedResponse(
    @SerializedName("success") @Expose val isSuccess: Boolean = false,
    @SerializedName("errorMsg") @Expose val errorMsg: String? = null,
    @SerializedName("videos") @Expose val videos: List<Video>? = null
)
