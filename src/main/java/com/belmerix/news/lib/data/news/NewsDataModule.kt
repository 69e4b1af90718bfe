/*
 * Provides the news database and its three DAOs. Each DAO is taken from the database passed in, so
 * all of them share the single instance returned by provideNewsDatabase.
 */
package com.belmerix.news.lib.data.news

import android.content.Context
import app.core.NewsArticleDao
import app.core.NewsSourceDao
import app.core.NewsTopicDao

class NewsDataModule {

    /**
     * Every call returns the same process-wide instance.
     */
    fun provideNewsDatabase(context: Context): NewsDatabase = NewsDatabase.getInstance(context)

    fun newsTopicDao(newsDatabase: NewsDatabase): NewsTopicDao = newsDatabase.newsTopicDao()

    fun newsArticleDao(newsDatabase: NewsDatabase): NewsArticleDao = newsDatabase.newsArticleDao()

    fun newsSourceDao(newsDatabase: NewsDatabase): NewsSourceDao = newsDatabase.newsSourceDao()
}
