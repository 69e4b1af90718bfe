package com.belmerix.api.search.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One quick link of the search screen: its brand name, rank, redirect (click) URL, image URL and
 * impression URL.
 */
@Serializable
data class QuickLink(
    @SerializedName("brand")
    @Expose
    val brand: String? = null,
    @SerializedName("rank")
    @Expose
    val rank: String? = null,
    @SerializedName("rurl")
    @Expose
    val rurl: String? = null,
    @SerializedName("iurl")
    @Expose
    val iurl: String? = null,
    @SerializedName("impurl")
    @Expose
    val impurl: String? = null,
) : java.io.Serializable
