package com.belmerix.news.lib.util

import android.content.Context
import com.belmerix.news.lib.model.FeedEntry
import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import common.FeedEntryExtractor
import java.io.InputStream
import java.util.Date

/** Feed documents read with ROME. */
object UriHelper {

    /** The items of an RSS or Atom document as entries of the given feed. */
    fun parseEntries(context: Context, stream: InputStream, feedId: Long): List<FeedEntry> =
        entries(context, SyndFeedInput().build(XmlReader(stream)), feedId)

    /** A parsed feed's items as entries of the given feed. */
    fun entries(context: Context, feed: SyndFeed, feedId: Long): List<FeedEntry> = feed.entries.map { e ->
        FeedEntry.Builder(feedId)
            .guid(e.link ?: FeedEntryExtractor.guid(e))
            .title(e.title)
            .author(FeedEntryExtractor.author(e))
            .imageUrl(FeedEntryExtractor.imageUrl(e))
            .content(FeedEntryExtractor.content(e, context))
            .sourceTitle(FeedEntryExtractor.sourceTitle(e, feed.title))
            .sourceLink(FeedEntryExtractor.sourceLink(e, feed.link))
            .description(FeedEntryExtractor.description(e))
            .plainText(FeedEntryExtractor.plainText(e))
            .fetchDate(Date())
            .publishedDate(e.publishedDate)
            .build()
    }
}
