package com.belmerix.launcher3.weather.model

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the breaking-weather feed: its articles and where the page stands among the rest.
 */
@Keep
data class BreakingWeatherResponse(
    @Expose
    @SerializedName("pageNumber")
    val pageNumber: Int,

    @Expose
    @SerializedName("totalPages")
    val totalPages: Int,

    @Expose
    @SerializedName("content")
    val content: List<BreakingWeatherArticle>?
)
