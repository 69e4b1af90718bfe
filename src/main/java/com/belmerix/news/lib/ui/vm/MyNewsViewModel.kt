/*
 * Supplies the notifications list for the My News tabs as LiveData. The DAO's list is mapped so
 * that observers always receive a non-null list without null items.
 */
package com.belmerix.news.lib.ui.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.core.NewsSourceDao
import app.core.NotificationDao
import com.belmerix.news.lib.data.user.model.NewsNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dao.ArticleDao
import javax.inject.Inject

/**
 * The My News tabs' data: the notifications the user was shown, newest first.
 */
@HiltViewModel
class MyNewsViewModel @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val newsSourceDao: NewsSourceDao,
    private val articleEntryDao: ArticleDao,
    private val newsNotificationDao: NotificationDao
) : ViewModel() {

    /**
     * A null list becomes empty and null entries are dropped; each call returns a new mapped
     * LiveData.
     */
    fun newsNotifications(): LiveData<List<NewsNotification>> =
        newsNotificationDao.getNotifications().map { it.orEmpty().filterNotNull() }
}
