/*
 * Gson result of an info request: a success flag, an optional error message and a single Video
 * read from the JSON key "videos".
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InfoResponse constructor(
    @SerializedName("success") @Expose val isSuccess: Boolean = false,
    @SerializedName("errorMsg") @Expose val errorMsg: String? = null,
    @SerializedName("videos") @Expose val video: Video? = null
)
