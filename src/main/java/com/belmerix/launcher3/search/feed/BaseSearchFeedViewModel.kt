/*
 * Pages sponsored content articles from the ad server into a LiveData list, keeps every loaded
 * article in memory, and mirrors that list to a JSON file in the cache dir. loadNextPage uses the
 * last stored response to decide whether to stop, to continue by result id and index, or to start
 * at index 0. A failed first fetch falls back to the cached file. loadPage records each response,
 * appends its articles under a lock and rewrites the cache. reload reposts the loaded articles
 * shuffled, or fetches the first page when none are loaded.
 */
package com.belmerix.launcher3.search.feed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import retrofit2.Response
import app.core.InstallReferrerTracker
import com.google.gson.Gson
import com.belmerix.launcher3.api.AdServerApi
import com.belmerix.launcher3.ext.appendToList
import com.belmerix.spoco.model.SponsoredContentArticle
import com.belmerix.spoco.model.SponsoredContentResponse
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class BaseSearchFeedViewModel(application: Application) : AndroidViewModel(application) {

    private val adServerApi = AdServerApi.create(application)
    private val cacheLock = Unit
    private val articlesLiveData = MutableLiveData<List<SponsoredContentArticle>>()
    /**
     * Referrer params are read once at construction and sent as extra parameters with every page
     * request.
     */
    @Suppress("UNCHECKED_CAST")
    private val referrerMap = InstallReferrerTracker.getReferrerParams(application) as Map<String, String>
    /**
     * Cache files last modified more than seven days ago are ignored by loadFromCache.
     */
    private val cacheMaxAgeMillis = TimeUnit.DAYS.toMillis(7)
    /**
     * Articles from the server and the cache accumulate here. Access is guarded by
     * synchronized(articles) because loads run on the IO and Default dispatchers.
     */
    private val articles = mutableListOf<SponsoredContentArticle>()
    /**
     * Holds the most recent fetch response, stored even when its body is null; loadNextPage reads
     * it to drive paging.
     */
    private var lastResult: Response<SponsoredContentResponse>? = null

    fun getArticlesLiveData(): MutableLiveData<List<SponsoredContentArticle>> {
        return articlesLiveData
    }

    /**
     * Launches loading of the next page of articles, or of the first page
     * when there is no previous response.
     * @return false when all results have already been loaded
     */
    fun loadNextPage(context: Context, screenName: String, refresh: Boolean): Boolean {
        val lastSponsoredContentResponse = lastResult?.body()
        // Stops once the server's end index reaches its total: for example, endResult 20 with
        // totalResults 20 returns false and launches no fetch.
        if (lastSponsoredContentResponse != null && lastSponsoredContentResponse.endResult >= lastSponsoredContentResponse.totalResults) {
            return false
        }
        viewModelScope.launch(Dispatchers.IO) {
            val liveData = getArticlesLiveData()
            // With a result id, paging continues after the last returned index, so endResult 9
            // requests from 10; otherwise the first page is requested from index 0.
            val nextArticles = if (
                lastSponsoredContentResponse != null && !lastSponsoredContentResponse.resultId.isNullOrEmpty()
            ) {
                // fetch extra data
                loadPage(
                    screenName = screenName,
                    resultId = lastSponsoredContentResponse.resultId!!,
                    reqStartIndex = lastSponsoredContentResponse.endResult + 1
                )
            } else {
                // fetch first batch of data
                loadPage(
                    screenName = screenName, resultId = "", reqStartIndex = 0
                ) ?: loadFromCache(getApplication())
            }
            liveData.appendToList(nextArticles)
        }
        // Runs at once on the calling thread, before the launched fetch has finished.
        onNextPageRequested(context, refresh)
        return true
    }

    open fun onNextPageRequested(context: Context, refresh: Boolean) {}

    fun reload(screenName: String) {
        // Reuses loaded articles in random order instead of calling the server; the shuffle works
        // on a copy taken under the articles lock.
        if (articles.isNotEmpty()) {
            articlesLiveData.postValue(synchronized(articles) { articles.shuffled() })
        } else {
            viewModelScope.launch {
                // Unlike loadNextPage, this path has no cache fallback, and the first page
                // replaces the LiveData value instead of being appended.
                loadPage(screenName = screenName, resultId = "", reqStartIndex = 0)?.let {
                    articlesLiveData.postValue(it)
                }
            }
        }
    }

    private suspend fun loadFromCache(context: Context): List<SponsoredContentArticle>? {
        return withContext(Dispatchers.Default) {
            synchronized(cacheLock) {
                val cacheArticles: List<SponsoredContentArticle>? = try {
                    val f = File(context.cacheDir, "spoco.json")
                    // A missing file or one older than cacheMaxAgeMillis yields null, the same
                    // result as a read or parse failure.
                    if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > cacheMaxAgeMillis) null
                    else f.bufferedReader().use {
                        Gson().fromJson(it.readText(), SponsoredContentArticle.LIST_TYPE)
                    }
                } catch (throwable: Throwable) {
                    Timber.d("loadFromCache: error loading from cache, ${throwable.message}")
                    null
                }
                // Cached articles join the in-memory list, so later cache writes keep them.
                cacheArticles?.let { synchronized(articles) { articles.addAll(it) } }
                cacheArticles
            }
        }
    }

    private suspend fun loadPage(
        screenName: String, resultId: String, reqStartIndex: Int
    ): List<SponsoredContentArticle>? {
        // Network exceptions and null responses both end in null, letting loadNextPage fall back
        // to the cache.
        val apiResponse: Response<SponsoredContentResponse> = try {
            adServerApi.fetchPage(
                screenName = screenName,
                resultId = resultId,
                reqStartIndex = reqStartIndex,
                params = referrerMap
            )
        } catch (throwable: Throwable) {
            null
        } ?: return null
        // Stored before the body is checked, so a response without a body makes the next
        // loadNextPage start again from index 0.
        lastResult = apiResponse
        val sponsoredContentResponse = apiResponse.body() ?: return null
        val articlesFromApiResponse = sponsoredContentResponse.articles ?: return null
        // The copy is taken inside the lock, so the cache write serializes a fixed list while
        // other loads keep appending.
        val snapshot = synchronized(articles) {
            articles.addAll(articlesFromApiResponse)
            articles.toList()
        }
        // Rewrites the cache with all accumulated articles, not just this page.
        writeToCache(getApplication(), snapshot)
        return articlesFromApiResponse
    }

    private suspend fun writeToCache(
        context: Context, articles: List<SponsoredContentArticle>
    ): Result<Unit> {
        return withContext(Dispatchers.Default) {
            synchronized(cacheLock) {
                // Write failures are logged and returned as a failed Result instead of being
                // thrown.
                runCatching {
                    val f = File(context.cacheDir, "spoco.json")
                    f.bufferedWriter().use {
                        it.write(Gson().toJson(articles))
                    }
                }.onFailure { throwable ->
                    Timber.e(throwable, "writeToCache: error writing to cache, ${throwable.message}")
                }
            }
        }
    }

    companion object
}
