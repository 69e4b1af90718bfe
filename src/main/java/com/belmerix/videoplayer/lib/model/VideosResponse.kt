/*
 * Holds the videos that Gson reads from the JSON key items, plus a remaining count.
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideosResponse (
	@SerializedName("remaining") @Expose val remaining: Int = 0,
	@SerializedName("items") @Expose val videos: List<Video>? = null
)
