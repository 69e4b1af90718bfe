/*
 * Serves the user's feed list to the UI and runs feed changes on the IO dispatcher, handing
 * results back on the main thread. getUserFeeds reads the stored feeds and, when there are none
 * and the default-feeds flag is unset, seeds defaults through resolveFeeds, which sets that flag.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.model.UserRssFeed
import com.belmerix.news.lib.model.DefaultFeeds
import com.belmerix.news.lib.util.FeedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belmerix.news.lib.data.FeedEntryDao
import com.belmerix.news.lib.data.FeedDao as RssFeedDao

@HiltViewModel
class MyNewsViewModel @Inject constructor(@ApplicationContext private val context: Context, private val feedEntryDao: FeedEntryDao, private val rssFeedDao: RssFeedDao) : ViewModel() {


    /**
     * Stores the given feeds (by default the first five default feeds) and marks the default feeds as added.
     */
    private fun resolveFeeds(feeds: List<RssFeed> = DefaultFeeds.load(context).map { UserRssFeed(icon = it.icon, name = it.name, url = it.link) }.take(5)): List<RssFeed> {
        rssFeedDao.insertAll(feeds)
        // Fetch all feeds from database to refresh IDs after putting the default array
        return rssFeedDao.getFeeds(2).also { FeedPrefs.setDefaultFeedsAdded(context) }
    }

    fun getUserFeeds(): LiveData<Result<List<RssFeed>>> {
        val data = MutableLiveData<Result<List<RssFeed>>>()
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the DAO or from seeding turns into a failed Result instead of
            // crashing the coroutine.
            val value = runCatching {
                var feeds = rssFeedDao.getFeeds(2)
                // If the user later removes every feed, the flag set during seeding keeps the list
                // empty rather than seeding the defaults again.
                if (feeds.isEmpty() && !FeedPrefs.hasDefaultFeeds(context)) {
                    // Get the default user feeds...
                    feeds = resolveFeeds()
                }
                feeds
            }
            // postValue is needed because this runs off the main thread; observers see nothing
            // until it lands.
            data.postValue(value)
        }
        // Returned at once and filled later; each call starts a fresh query with a new LiveData.
        return data
    }

    fun updateFeed(feed: RssFeed, callback: (RssFeed) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            rssFeedDao.update(feed)
            launch(Dispatchers.Main) { callback(feed) }
        }
    }

    fun insertFeed(feed: RssFeed, callback: (RssFeed) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Copies the generated row id onto the object so the callback receives a feed that
            // carries its database id.
            feed.id = rssFeedDao.insert(feed)
            launch(Dispatchers.Main) { callback(feed) }
        }
    }

    fun deleteFeed(feed: RssFeed, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Remove associated feed entries
            feedEntryDao.deleteByFeedId(feed.id)
            // Delete feed
            val result = rssFeedDao.delete(feed)
            launch(Dispatchers.Main) {
                // True only when the DAO reports at least one feed row removed; the entries were
                // already deleted either way.
                callback(result > 0)
            }
        }
    }
}
