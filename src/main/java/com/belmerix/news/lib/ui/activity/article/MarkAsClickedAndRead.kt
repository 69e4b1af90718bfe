/*
 * Marks one stored article as clicked and read, looking it up by its id.
 */
package com.belmerix.news.lib.ui.activity.article

import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsArticle

internal suspend fun markAsClickedAndRead(newsDatabase: NewsDatabase, newsArticle: NewsArticle) {
    newsDatabase.newsArticleDao().markAsClickedAndRead(newsArticle.id)
}
