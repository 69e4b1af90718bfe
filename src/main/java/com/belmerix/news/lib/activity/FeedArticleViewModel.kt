/*
 * Holds the article being shown and derives two LiveData streams from it: a reader-mode parse of
 * its link and a list of related entries. Calling setFeedEntry changes the private source. Each
 * switchMap then returns a new LiveData that an IO coroutine in viewModelScope fills, and
 * observers stop following the previous one. Related entries are up to 25 network search results
 * built from title keywords, followed by up to 25 saved entries from the DAO. updateFeedEntry
 * writes an entry back through the DAO off the main thread.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.news.lib.data.feed.FeedService
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.util.QueryBuilder
import com.belmerix.news.lib.util.ReaderModeResult
import app.core.ReaderModeParser as ReaderModeService
import com.belmerix.news.lib.util.UriHelper
import com.belmerix.news.lib.util.UrlResolver
import app.core.EmptyLiveData as AbsentLiveData
import app.core.NetworkUtils
import com.belmerix.news.lib.data.FeedEntryDao
import common.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class FeedArticleViewModel @Inject constructor(@ApplicationContext private val context: Context, private val readerModeService: ReaderModeService, private val feedEntryDao: FeedEntryDao) : ViewModel() {

    private val feedEntry: MutableLiveData<FeedEntry> = MutableLiveData()
    val readerModeResult = Transformations.switchMap(feedEntry) { readerModeResultFor(it) }
    val relatedItems = Transformations.switchMap(feedEntry) { relatedItemsFor(it) }

    private fun loadSavedEntries(feedEntry: FeedEntry): List<FeedEntry> {
        val feedEntries: MutableList<FeedEntry> = arrayListOf()
        // Only positive ids are looked up. An id of zero or below yields an empty list without
        // touching the DAO.
        if (feedEntry.id > 0) {
            val entries = feedEntryDao.getRelatedEntries(feedEntry.id)
            feedEntries.addAll(entries.take(25))
        }

        return feedEntries
    }

    private fun readerModeResultFor(feedEntry: FeedEntry?): LiveData<ReaderModeResult> {
        return if (feedEntry != null) {
            return MutableLiveData<ReaderModeResult>().apply {
                viewModelScope.launch(Dispatchers.IO) {
                    // postValue is used because the parse runs on an IO thread, so the result
                    // reaches observers asynchronously.
                    postValue(readerModeService.parse(feedEntry.link!!))
                }
            }
        } else {
            AbsentLiveData.create()
        }
    }

    private fun relatedItemsFor(feedEntry: FeedEntry?): LiveData<List<FeedEntry>> {
        return if (feedEntry != null) {
            return MutableLiveData<List<FeedEntry>>().apply {
                viewModelScope.launch(Dispatchers.IO) {
                    val entries: MutableList<FeedEntry> = arrayListOf()
                    entries.addAll(searchRelatedArticles(feedEntry))
                    // Search results come first and saved entries second. Either part may be
                    // empty, so the posted list can be empty but is never null.
                    entries.addAll(loadSavedEntries(feedEntry))
                    postValue(entries)
                }
            }
        } else {
            AbsentLiveData.create()
        }
    }

    private fun searchRelatedArticles(feedEntry: FeedEntry): List<FeedEntry> {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return emptyList()
        }

        // Build a keyword query from the article title
        var query = ""
        if (feedEntry.title != null) {
            // For example, "Mars Rover: Day 2!" loses the colon and exclamation mark and becomes
            // "mars rover day 2". That splits into four words, from which QueryBuilder's output is
            // cut to at most five keywords.
            val title = feedEntry.title!!.replace("[^a-zA-Z0-9 ]".toRegex(), "").lowercase(Locale.getDefault())
            val queries: MutableList<String> = title.split("[\\s]".toRegex()).toMutableList()
            val keywords = QueryBuilder.build(queries).take(5)
            query = keywords.joinToString(" ")
        }

        // The query is empty when the title is null or yields no keywords, and in that case no
        // request is made.
        if (query.isEmpty()) {
            return emptyList()
        }

        val feedEntries = arrayListOf<FeedEntry>()
        try {
            val feedService: FeedService = FeedService.create(context)
            var searchTerm: String?
            try {
                // The query is URL-encoded before resolving. If UTF-8 is reported unsupported, the
                // raw query is resolved instead.
                searchTerm = UrlResolver.resolve(context, URLEncoder.encode(query, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                searchTerm = UrlResolver.resolve(context, query)
            }

            // execute() blocks until the response arrives, which is acceptable only because
            // callers run this on Dispatchers.IO.
            val response = feedService.getFeed(searchTerm).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // use closes the body stream once parsing finishes, even if parsing throws.
                body.byteStream().use { stream ->
                    val relatedEntries = UriHelper.parseEntries(context, stream, feedEntry.id)
                    feedEntries.addAll(relatedEntries.take(25))
                }
            }
        } catch (e: Exception) {
            // Entries are added only after a full parse, so any failure in the request or parsing
            // returns an empty list.
            Logger.e("searchRelatedArticles(): Could not execute or parse getFeedSync(). e: " + e.stackTrace)
        }

        return feedEntries
    }

    fun setFeedEntry(feedEntry: FeedEntry?) {
        // Assigning only a different entry, by FeedEntry equality, stops both switchMaps from
        // relaunching their work for the same article.
        if (this.feedEntry.value == null || this.feedEntry.value != feedEntry) {
            this.feedEntry.value = feedEntry
        }
    }

    fun updateFeedEntry(feedEntry: FeedEntry) {
        viewModelScope.launch(Dispatchers.IO) {
            // The update is fire-and-forget, and callers get no signal when it completes or fails.
            feedEntryDao.update(feedEntry)
        }
    }
}
