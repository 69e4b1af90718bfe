/*
 * Exposes news-source lists and the blocked count from the DAO as LiveData, and moves lookups and
 * writes off the main thread. Suspend lookups switch to Dispatchers.Default, while the mark and
 * rename methods launch in viewModelScope on Main, write on Default, then call the optional
 * callback back on Main.
 */
package com.belmerix.news.lib.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.NewsSourceDao
import com.belmerix.news.lib.data.news.model.NewsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsSourcesViewModel(private val newsSourceDao: NewsSourceDao) : ViewModel() {

    /**
     * Each access calls the DAO again, so observers should keep the returned LiveData rather than
     * re-read the property.
     */
    val sources: LiveData<List<NewsSource>> get() = newsSourceDao.getSources()

    val favorites: LiveData<List<NewsSource>> get() = newsSourceDao.getFavorites()

    val blockedSources: LiveData<List<NewsSource>> get() = newsSourceDao.getBlockedSources()

    fun getBlockedSourcesCount(): LiveData<Int> = newsSourceDao.getBlockedSourcesCount()

    suspend fun updateNewsSource(newsSource: NewsSource) = withContext(Dispatchers.Default) {
        newsSourceDao.update(newsSource)
    }

    suspend fun findByName(name: String): NewsSource? = withContext(Dispatchers.Default) {
        newsSourceDao.findByName(name)
    }

    suspend fun findByUrl(url: String): NewsSource? = withContext(Dispatchers.Default) {
        newsSourceDao.findByUrl(url)
    }

    fun markAsBlocked(
        newsSource: NewsSource,
        blocked: Boolean,
        onComplete: ((NewsSource) -> Unit)?
    ) {
        // The flag is set on the passed object itself, so the caller's instance changes too; the
        // callback runs on Main only after the write returns.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                newsSource.blocked = blocked
                newsSourceDao.insertIfAbsent(newsSource)
            }
            onComplete?.let { action ->
                newsSource.blocked = blocked
                action(newsSource)
            }
        }
    }

    fun markAsFavorite(
        newsSource: NewsSource,
        favorite: Boolean,
        onComplete: ((NewsSource) -> Unit)? = null
    ) {
        // Works like markAsBlocked, except that onComplete defaults to null.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                newsSource.favorite = favorite
                newsSourceDao.insertIfAbsent(newsSource)
            }
            onComplete?.let { action ->
                newsSource.favorite = favorite
                action(newsSource)
            }
        }
    }

    fun updateName(
        newsSource: NewsSource,
        name: String,
        onComplete: ((NewsSource) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                // Only the id and new name reach the DAO, and the passed object is left unchanged:
                // renaming a source from A to B leaves the caller's object named A, while the
                // callback gets a copy named B.
                newsSourceDao.updateName(newsSource.id, name)
            }.also {
                onComplete?.let { action -> action(newsSource.copy(name = name)) }
            }
        }
    }
}
