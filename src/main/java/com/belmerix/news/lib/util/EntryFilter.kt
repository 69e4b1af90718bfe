package com.belmerix.news.lib.util

import com.rometools.rome.feed.synd.SyndEntry
import common.FeedEntryExtractor

/**
 * Tells the feed items that are not stored yet.
 */
object EntryFilter {

    /** True when the item has a guid that none of the stored entries has. */
    fun isNew(entry: SyndEntry, existingGuids: Set<String>): Boolean {
        val guid = FeedEntryExtractor.guid(entry)
        return guid != null && guid !in existingGuids
    }
}
