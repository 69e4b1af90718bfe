/*
 * Builds the ordered feed list for the pager on the IO dispatcher and posts it as a Result, so a
 * thrown exception reaches the caller as a failure instead of crashing. Default feeds come from
 * getFeeds(0) and are rebuilt when there are none or the stored version is not 4. The first
 * getFeeds(1) feed, or a new LocalRssFeed if there is none, is placed at index 1, and the
 * getFeeds(3) feeds are then also inserted at index 1. Each getFeeds call returns a new LiveData.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.launcher3.settings.Settings
import app.core.Resource
import com.belmerix.news.lib.data.feed.RssFeedRepository
import com.belmerix.news.lib.model.DefaultFeeds
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.LocalRssFeed
import com.belmerix.news.lib.model.RssFeed
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.EmptyLiveData
import com.belmerix.news.lib.data.FeedEntryDao
import com.belmerix.news.lib.data.FeedDao as RssFeedDao

@HiltViewModel
class FeedContainerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: RssFeedRepository,
    private val feedEntryDao: FeedEntryDao,
    private val rssFeedDao: RssFeedDao,
) : ViewModel() {

    private val selectedFeed = MutableLiveData<RssFeed>()

    private val feedEntries: LiveData<Resource> = Transformations.switchMap(selectedFeed) { feed ->
        feed?.let { repository.getFeedEntries(it) } ?: EmptyLiveData.create()
    }

    fun getFeedEntries(feed: RssFeed?): LiveData<Resource> {
        // A null feed throws NullPointerException here.
        return repository.getFeedEntries(feed!!)
    }

    fun getFeeds() : LiveData<Result<List<RssFeed>>> {

        val liveData = MutableLiveData<Result<List<RssFeed>>>()

        viewModelScope.launch(context = Dispatchers.IO) {
            val result = runCatching {
                mutableListOf<RssFeed>().apply {
                    addAll(buildDisplayFeeds())
                    // Defaults [A, B] with local L give [A, L, B], and extras [X, Y] then give [A,
                    // X, Y, L, B]. With no defaults, the list [L] becomes [L, X, Y].
                    addAll(minOf(1, size), loadExtraFeeds())
                }
            }
            // postValue is needed because this runs on an IO thread.
            liveData.postValue(result)
        }

        return liveData
    }

    /**
     * Builds the default feeds with the local feed inserted
     */
    private fun buildDisplayFeeds() : List<RssFeed> {
        var defaultFeeds = rssFeedDao.getFeeds(0)

        // Both empty defaults and an old version number lead to a full reset.
        if (defaultFeeds.isEmpty() || isDefaultFeedsOutdated()) {
            defaultFeeds = resetDefaultFeeds()
        }

        // Handle Locals
        val customFeeds = rssFeedDao.getFeeds(1)
        // Only the first getFeeds(1) feed is used; any others are ignored.
        return defaultFeeds.toMutableList().apply {
            // The local feed goes right after the first default feed
            add(minOf(defaultFeeds.size, 1), customFeeds.firstOrNull() ?: LocalRssFeed(context))
        }
    }

    private fun loadExtraFeeds() : List<RssFeed> {
        return rssFeedDao.getFeeds(3)
    }

    /* Replaces the stored default feeds and their entries with fresh defaults */
    private fun resetDefaultFeeds(): List<RssFeed> {

        val oldDefaults = rssFeedDao.getFeeds(0)
        for (feed in oldDefaults) {
            // Each feed's entries are deleted before the feed itself.
            feedEntryDao.deleteByFeedId(feed.id)
            rssFeedDao.delete(feed)
        }

        rssFeedDao.insertAll(DefaultFeeds(context))

        val newDefaults = rssFeedDao.getFeeds(0)

        // The version is written only after the new defaults are inserted, so an earlier failure
        // leaves it unchanged and the next load resets again.
        Settings.getInstance(context).putInt("launcher.default_feed_version", 4)

        return newDefaults
    }

    private fun isDefaultFeedsOutdated() : Boolean {
        val settings = Settings.getInstance(context)
        // A missing setting reads as 0, so the first run always counts as outdated.
        return settings.getInt("launcher.default_feed_version", 0) != 4
    }
}
