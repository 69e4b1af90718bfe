/*
 * Gson-mapped response that pairs a list of TrendingTopic entries with a last-modified Date.
 */
package com.belmerix.news.lib.api.tt.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * How lastModified is parsed depends on the date format the Gson instance is configured with.
 */
@Keep
data class TrendingTopicsResponse(
    /**
     * Дата последнего изменения. (Nullable)
     **/

    @Expose
    @SerializedName("last_modified")
    var lastModified: Date? = null,

    @Expose
    @SerializedName("trending_topics")
    var trendingTopics: List<TrendingTopic>? = null
)
