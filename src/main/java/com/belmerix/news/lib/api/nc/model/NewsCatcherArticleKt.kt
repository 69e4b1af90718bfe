/*
 * Converts an API article into the app's NewsArticle through its builder, copying fields plus the
 * derived source values.
 */
@file:JvmName("NewsCatcherArticleKt")

package com.belmerix.news.lib.api.nc.model

import android.net.Uri
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder

fun NewsCatcherArticle.toNewsArticle(): NewsArticle {
    val url = Uri.parse(link).buildUpon().clearQuery().build().toString()
    return NewsArticleBuilder(id, title, url).topicId(topicId)
        .media(media).publishedDate(publishedDate)
        .author(author).excerpt(excerpt)
        .source(source).sourceUrl(sourceUrl)
        .build()
}
