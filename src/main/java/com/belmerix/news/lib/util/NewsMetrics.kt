package com.belmerix.news.lib.util

import android.content.Context
import com.belmerix.launcher3.ext.logAnalyticsEvent
import com.belmerix.news.lib.model.FeedEntry

/** Analytics events of the old feed reader. */
object NewsMetrics {

    /** An article opened from the named place (start_from), with its source. */
    fun logArticleOpened(context: Context, entry: FeedEntry, startFrom: String) {
        context.logAnalyticsEvent("article_opened", mapOf("start_from" to startFrom, "source" to (entry.source ?: "none")))
    }
}
