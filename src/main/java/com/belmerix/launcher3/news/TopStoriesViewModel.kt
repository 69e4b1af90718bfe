/*
 * Fetches a top-stories RSS feed for one topic and the list of topics from a server whose base URL
 * comes from a string resource, exposing each as LiveData. Each call creates a fresh
 * MutableLiveData and launches its own coroutine in viewModelScope, so repeated calls repeat the
 * request and clearing the ViewModel cancels pending work. Failures are caught with runCatching:
 * the feed is delivered as a Result, while topics fall back to a fixed list.
 */
package com.belmerix.launcher3.news

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.launcher3.Utilities
import com.belmerix.launcher3.R
import com.rometools.rome.feed.synd.SyndFeed
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.SyndFeedApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import com.android.launcher3.util.PackageUtils

class TopStoriesViewModel(private val context: Context) : ViewModel() {

    companion object {
        // fallback topics posted when the topics request fails
        private val TOPICS = listOf("breaking-news",
                "world",
                "nation",
                "business",
                "technology",
                "entertainment",
                "sports",
                "science",
                "health")
    }

    /**
     * The URL keeps the fixed res=xml parameter and then appends topic, package name, version code
     * and advertising id, so topic "world" gives
     * ...v1/news/top?res=xml&topic=world&packageName=...; observers get one Result holding either
     * the feed or the thrown exception.
     */
    fun getTopStories(topic: String): LiveData<Result<SyndFeed>> {
        val results = MutableLiveData<Result<SyndFeed>>()

        viewModelScope.launch {

            val result = runCatching {
                val rssApi = SyndFeedApi.Companion.getApi()
                        val news = rssApi.fetchFeed(Uri.parse(context.getString(R.string.api_base_url) + "v1/news/top?res=xml")
                                .buildUpon()
                                .appendQueryParameter("topic", topic)
                                .appendQueryParameter("packageName", context.packageName)
                                .appendQueryParameter("versionCode", PackageUtils.getVersionCode(context).toString())
                                .appendQueryParameter("gaId", Utilities.getGoogleAdvertisingId(context)).build().toString())
                // error() throws IllegalStateException, so a null feed ends up as a failed Result
                // instead of a success holding null.
                val thiny = news ?: error("error syncing feed")
                thiny
                    }
            results.value = result

        }

        return results
    }

    fun getTopics(): LiveData<List<String>?> {

        val results = MutableLiveData<List<String>?>()

        // The IO dispatcher is needed because execute() blocks, and for that reason the value is
        // delivered with postValue rather than by assignment.
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val httpClient = HttpClientInitializer.getInstance(context)
                val request = Request.Builder().url(context.getString(R.string.api_base_url) + "v1/topics").build()
                val response: Response = httpClient.newCall(request).execute()
                // the response is a JSON string array, parsed by hand
                response.body?.string()?.removePrefix("[\"")?.removeSuffix("\"]")
                        ?.split("\",\"")
                        ?.let {
                            it.map { it.trim() }
                        }

            }

            // Only a thrown exception selects the fallback list; a response without a body
            // succeeds with null, so observers may receive null.
            results.postValue(if (result.isFailure) TOPICS else result.getOrNull())


        }

        return results

    }

}
