package com.belmerix.launcher3.weather.model

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One breaking-weather story of the sponsored articles feed; postUrl is the click URL reported
 * when it is opened.
 */
@Keep
data class BreakingWeatherArticle(
    @Expose
    @SerializedName("id")
    val id: Int,

    @Expose
    @SerializedName("title")
    val title: String?,

    @Expose
    @SerializedName("description")
    val description: String?,

    @Expose
    @SerializedName("featuredImage")
    val featuredImage: String?,

    @Expose
    @SerializedName("postUrl")
    val postUrl: String?
)
