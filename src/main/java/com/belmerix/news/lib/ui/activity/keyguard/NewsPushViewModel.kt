package com.belmerix.news.lib.ui.activity.keyguard

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsArticle
import kotlinx.coroutines.Dispatchers

/**
 * The news article that the lock-screen push shows: the newest stored article of the last day.
 */
class NewsPushViewModel(private val newsDatabase: NewsDatabase) : ViewModel() {

    val article: LiveData<NewsArticle?> = liveData(Dispatchers.IO) {
        emit(newsDatabase.newsArticleDao().getSince(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS))
    }
}
