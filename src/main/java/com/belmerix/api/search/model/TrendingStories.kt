package com.belmerix.api.search.model

import kotlinx.serialization.Serializable

/**
 * Data models representing trending stories.
 */
@Serializable
data class TrendingStories(
    val date: String,
    val trendingStoryIds: List<String>,
    val storySummaries: Summaries
) : java.io.Serializable {
    /**
     * Sub container for a list of [Story] objects.
     */
    @Serializable
    data class Summaries(val trendingStories: List<Story>) : java.io.Serializable

    /**
     * Trending story model class.
     */
    @Serializable
    data class Story(
        val id: String,
        val title: String,
        val image: Image,
        val articles: List<Article>,
        val entityNames: List<String>
    ) : java.io.Serializable {
        /**
         * Sub class for image content.
         */
        @Serializable
        data class Image(val newsUrl: String, val source: String, val imgUrl: String) : java.io.Serializable

        /**
         * Model class for news articles within the story.
         */
        @Serializable
        data class Article(
            val articleTitle: String,
            val snippet: String,
            val url: String,
            val source: String,
            val time: String
        ) : java.io.Serializable
    }
}
