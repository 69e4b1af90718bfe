/*
 * Provides the stored news sources from NewsSourceDao as LiveData, sorted by an integer key.
 * Calling setSort is what triggers the first load. Each new key makes switchMap start a fresh
 * coroutine that reads all sources on Dispatchers.Default and emits them wrapped in a Result.
 */
package com.belmerix.news.lib.ui.activity.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.EmptyLiveData
import app.core.NewsSourceDao
import com.belmerix.news.lib.data.news.model.NewsSource
import kotlinx.coroutines.Dispatchers

class DiscoverNewsSourcesViewModel(private val newsSourceDao: NewsSourceDao) : ViewModel() {

    /**
     * Holds the sort key; sources emits nothing until this has a value.
     */
    private val sortLiveData = MutableLiveData<Int>()

    companion object

    /**
     * A DAO failure is captured by runCatching and emitted as a failed Result instead of being
     * thrown.
     */
    val sources: LiveData<Result<List<NewsSource>>> =
        sortLiveData.switchMap { currentSort ->
            if (currentSort == null) {
                EmptyLiveData.create()
            } else {
                liveData(Dispatchers.Default) {
                    emit(runCatching {
                        val all = newsSourceDao.getAll()
                        // 2 sorts by rank; any other value sorts by name, 1 in reverse order
                        when (currentSort) {
                            2 -> {
                                all.sortedWith(NewsSource.RankComparator())
                            }

                            else -> {
                                val sortedResult = all.sortedWith(NewsSource.NameComparator())
                                // A key of 1 yields the name order reversed, and keys such as 0 or
                                // 3 keep it ascending.
                                if (currentSort == 1) {
                                    sortedResult.reversed()
                                } else {
                                    sortedResult
                                }
                            }
                        }
                    }
                    )
                }
            }
        }

    fun setSort(sort: Int) {
        val currentSort = sortLiveData.value
        // Repeating the current key does not post, so no reload is triggered.
        if (currentSort == null || currentSort != sort) {
            sortLiveData.postValue(sort)
        }
    }

}
