/*
 * Describes a trending story as a tree of immutable data classes: the story holds widgets, and
 * each widget may carry articles, a request with its geo and trendiness settings, and bar data.
 * Every class is both kotlinx-serializable and java.io.Serializable, so the same tree can be
 * decoded from a serial format and also written through Java object streams.
 */
package com.belmerix.api.search.model

import kotlinx.serialization.Serializable

/**
 * Nullable properties have no defaults, so under kotlinx default settings their keys must still
 * appear in the input, even if only as null.
 */
@Serializable
data class TrendingStory(
    val title: String,
    val subTitle: String?,
    val description: String?,
    val entityName: List<String>,
    val timeRange: String,
    val timestamp: Long,
    val bannerImageUrl: String?,
    val bannerVideoUrl: String?,
    val pageLayout: String?,
    val parentStoryId: String?,
    val colorTheme: String?,
    val widgets: List<Widget>,
    val widgetIds: List<String>
) : java.io.Serializable {

    /**
     * Every nested type a widget holds also implements java.io.Serializable; dropping it from any
     * one makes Java serialization of the whole story fail with NotSerializableException.
     */
    @Serializable
    data class Widget(
        val id: String,
        val type: String,
        val title: String,
        val version: Int,
        val isLong: Boolean,
        val isCurated: Boolean,
        val barAnnotationText: String?,
        val newsClusterLinkUrl: String?,
        val articles: List<Article>?,
        val request: Request?,
        val barData: List<BarData>?,
        val token: String?
    ) : java.io.Serializable {


        @Serializable
        data class Article(
            val url: String,
            val title: String,
            val imageUrl: String,
            val source: String,
            val time: String
        ) : java.io.Serializable

        @Serializable
        data class Request(
            val geo: Geo,
            val locale: String,
            val resolution: String?,
            val term: List<String>?,
            val trendinessSettings: TrendinessSettings?
        ) : java.io.Serializable {

            @Serializable
            data class Geo(val country: String) : java.io.Serializable

            @Serializable
            data class TrendinessSettings(val jumpThreshold: Float) : java.io.Serializable
        }

        /**
         * Counts are Int and startTime is Long, so decoding fails on fractional or out-of-range
         * numbers.
         */
        @Serializable
        data class BarData(
            val startTime: Long,
            val articles: Int,
            val accumulative: Int,
            val formattedArticles: Int,
            val formattedAccumulative: Int
        ) : java.io.Serializable
    }
}
