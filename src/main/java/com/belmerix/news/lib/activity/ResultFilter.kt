/*
 * Searches the popular-feeds list for the typed text. performFiltering runs off the UI thread, as
 * Filter does, and keeps feeds whose name or link contains the trimmed query, ignoring case;
 * publishResults then hands the list to onResults on the UI thread.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import android.widget.Filter
import com.belmerix.news.lib.model.FeedSearchResult
import com.belmerix.news.lib.model.PopularFeeds
import common.SearchCallbacks

/**
 * Finds the feeds whose name or link holds the typed text; an empty text finds none.
 */
class ResultFilter(
    context: Context,
    private val onResults: (List<FeedSearchResult>) -> Unit,
) : Filter() {

    private val context = context.applicationContext
    private var callbacks: SearchCallbacks? = null

    fun attach(callbacks: SearchCallbacks) {
        this.callbacks = callbacks
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString()?.trim().orEmpty()
        // A blank query skips onLoadingStarted, yet publishResults still calls onLoadingFinished.
        val found = if (query.isEmpty()) emptyList() else {
            callbacks?.onLoadingStarted()
            PopularFeeds.load(context).filter {
                // Example: " bbc " trims to "bbc" and matches a feed named "BBC World"; a null
                // name or link counts as empty.
                it.name.orEmpty().contains(query, ignoreCase = true) || it.link.orEmpty().contains(query, ignoreCase = true)
            }
        }
        return FilterResults().apply { values = found; count = found.size }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        callbacks?.onLoadingFinished()
        @Suppress("UNCHECKED_CAST")
        onResults(results.values as List<FeedSearchResult>)
    }
}
