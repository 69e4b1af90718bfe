/*
 * Models one site suggestion from search data: a required id plus nullable brand, direct, click,
 * image and impression URLs and a bid string.
 */
package com.belmerix.api.search.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson maps the short JSON keys such as durl; kotlinx.serialization keys on property names
 * instead.
 */
@Serializable
data class SiteSuggestion(
    @SerializedName("id")
    @Expose
    val id: Int,

    @SerializedName("brand")
    @Expose
    val brand: String?,

    @SerializedName("durl")
    @Expose
    val directUrl: String?,

    @SerializedName("rurl")
    @Expose
    val clickUrl: String?,//Result click URL.

    @SerializedName("iurl")
    @Expose
    val imageUrl: String?,

    @SerializedName("impurl")
    @Expose
    val impressionUrl: String?,

    @SerializedName("bid")
    @Expose
    val bid: String?
) : java.io.Serializable
