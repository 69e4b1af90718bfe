/*
 * Gson-shaped wrapper holding the nullable list of fetched news articles.
 */
package com.belmerix.news.lib.data.news.model

data class NewsArticlesResponse(

    val articles: List<NewsArticle>? = null,

)
