package com.belmerix.news.lib.data.feed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.core.Resource
import com.belmerix.news.lib.api.SyndFeedApi
import com.belmerix.news.lib.data.FeedEntryDao
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.util.UriHelper
import com.belmerix.news.lib.util.UrlResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * The articles of a feed, fetched from its url, parsed with Rome and stored.
 */
@Singleton
class RssFeedRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val feedEntryDao: FeedEntryDao,
) {

    /** Loading, then success with the feed's entries, or an error when the feed cannot be had. */
    fun getFeedEntries(feed: RssFeed): LiveData<Resource> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val result = runCatching {
            val url = feed.url?.let { UrlResolver.resolve(context, it) } ?: error("no url")
            val syndFeed = SyndFeedApi.getApi().fetchFeed(url) ?: error("no feed at $url")
            val entries = UriHelper.entries(context, syndFeed, feed.id)
            feedEntryDao.insertAll(*entries.toTypedArray()).forEachIndexed { i, id -> if (id > 0) entries[i].id = id }
            entries
        }
        emit(result.fold({ Resource.success(it) }, { Resource.error(null, it.message, 0) }))
    }
}
