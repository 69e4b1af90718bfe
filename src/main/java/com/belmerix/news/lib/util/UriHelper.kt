package com.belmerix.news.lib.util

import android.content.Context
import com.belmerix.news.lib.model.FeedEntry
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import common.FeedEntryExtractor
import java.io.InputStream
import java.util.Date

/** Feed documents read with ROME. */
object UriHelper {

    /** The items of an RSS or Atom document as entries of the given feed. */
    fun parseEntries(context: Context, stream: InputStream, feedId: Long): List<FeedEntry> {
        val feed = SyndFeedInput().build(XmlReader(stream))
        return feed.entries.map { e ->
            FeedEntry.Builder(feedId)
                .guid(e.link ?: FeedEntryExtractor.guid(e))
                .title(e.title)
                .imageUrl(FeedEntryExtractor.imageUrl(e))
                .sourceTitle(FeedEntryExtractor.sourceTitle(e, feed.title))
                .description(FeedEntryExtractor.description(e))
                .fetchDate(Date())
                .publishedDate(e.publishedDate)
                .build()
        }
    }
}
