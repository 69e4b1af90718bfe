/*
 * Serves news lists that a subclass fetches, running on the IO dispatcher and keeping the last
 * successful result in memory for later load calls.
 */
package com.belmerix.news.lib.data.news.loader

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class AbsNewsLoader<T> {

    private var cachedNews: List<T>? = null

    suspend fun load(): List<T> = withContext(Dispatchers.IO) {

        val news: List<T>? = cachedNews

        return@withContext if (news != null) {
            news
        }
        else { loadInternal() }
    }

    // Always fetches again, ignoring the cached list.
    suspend fun loadWithUpdate(): List<T> = withContext(Dispatchers.IO) {
        loadInternal()
    }

    @Throws(IOException::class)
    protected abstract suspend fun fetchNews(): List<T>

    private suspend fun loadInternal(): List<T> = try {
        val news = fetchNews()
        cachedNews = news
        news
    }
    catch (e: Throwable) {
        Timber.e(e, "loadInternal: error. " + e.message)
        emptyList()
    }
}
