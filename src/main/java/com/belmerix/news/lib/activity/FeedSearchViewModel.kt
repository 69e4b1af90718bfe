/*
 * Builds suggested feeds by loading the popular feed list and dropping every entry whose link
 * exactly matches the url of a feed returned by the DAO. The work runs in a coroutine bound to the
 * ViewModel on the Default dispatcher. The outcome is posted to a new LiveData on each call, as
 * either the filtered list or the caught exception.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.news.lib.model.FeedSearchResult
import com.belmerix.news.lib.model.PopularFeeds
import com.belmerix.news.lib.data.FeedDao as RssFeedDao
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for feed search functionality.
 */
@HiltViewModel
class FeedSearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val rssFeedDao: RssFeedDao
) : ViewModel() {

    /**
     * Returns list of popular feeds that the user hasn't added yet.
     */
    fun getPopularFeeds(): LiveData<Result<List<FeedSearchResult>>> {
        // Each call gets its own LiveData, which stays empty until the coroutine posts.
        val liveData = MutableLiveData<Result<List<FeedSearchResult>>>()
        viewModelScope.launch(Dispatchers.Default) {
            val result = runCatching {
                val existingFeedUrls = rssFeedDao.getFeeds(2).map { it.url }
                PopularFeeds.load(context)
                    .filterNot { existingFeedUrls.contains(it.link) }
            }
            // postValue is used because this runs off the main thread.
            liveData.postValue(result)
        }
        return liveData
    }
}
