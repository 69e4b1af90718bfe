package com.belmerix.news.lib.model

import android.content.Context

/**
 * The default feeds (type 0): the popular feeds, stored as the reader's first tabs.
 */
class DefaultFeeds(context: Context) : ArrayList<RssFeed>(
    load(context).map { RssFeed(name = it.name, url = it.link, icon = it.icon, widget = null, fetchDate = null, type = 0) }
) {
    companion object {
        fun load(context: Context): List<FeedSearchResult> = PopularFeeds.load(context)
    }
}
