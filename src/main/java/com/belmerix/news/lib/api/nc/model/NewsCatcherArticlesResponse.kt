/*
 * Wraps an articles API reply; any absent field, including articles, stays null.
 */
package com.belmerix.news.lib.api.nc.model

import androidx.annotation.Keep

@Keep
data class NewsCatcherArticlesResponse(
    val resultID: String? = null,
    val totalResults: Long? = null,
    val validFor: Long? = null,

    val articles: List<NewsCatcherArticle>? = null,
)
