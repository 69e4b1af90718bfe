/*
 * Exposes the saved articles and the reading history as LiveData from the DAO. The history drops
 * null elements. Each write runs on the IO dispatcher in viewModelScope, so pending writes are
 * cancelled when the ViewModel is cleared. Restoring an entry inserts it again, the same way as
 * adding one.
 */
package com.belmerix.news.lib.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belmerix.news.lib.data.user.model.ArticleEntry
import dao.ArticleDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The reading list (favorites) and the reading history, and the writes that change them, done
 * off the main thread.
 */
open class ArticleEntryViewModel(private val articleEntryDao: ArticleDao) : ViewModel() {

    val favorites: LiveData<MutableList<ArticleEntry>?> = articleEntryDao.getSavedArticles()

    /**
     * Each call builds a new mapped LiveData; a null list stays null, and only null elements are
     * removed.
     */
    fun getArticleHistory(): LiveData<List<ArticleEntry>?> =
        articleEntryDao.getArticleEntries().map { it?.filterNotNull() }

    fun addArticleEntry(entry: ArticleEntry) {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.insert(entry) }
    }

    /**
     * Undoing a removal re-inserts the same entry through the add path.
     */
    fun restoreArticleEntry(entry: ArticleEntry) = addArticleEntry(entry)

    fun removeArticleEntry(entry: ArticleEntry) {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.delete(entry) }
    }

    fun clearHistory() {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.clearHistory() }
    }
}
