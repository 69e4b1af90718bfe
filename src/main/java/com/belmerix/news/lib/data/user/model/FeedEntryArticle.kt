package com.belmerix.news.lib.data.user.model

import com.belmerix.news.lib.model.FeedEntry

/**
 * A read feed entry as a history row of the user's articles; an entry without a link gives null.
 */
fun FeedEntry.toArticleEntry(): ArticleEntry? = link?.let {
    ArticleEntry(
        link = it,
        imageLink = imageUrl,
        author = author,
        source = source,
        sourceUrl = sourceUrl,
        title = title,
        publishDate = publishDate,
        history = true
    )
}

/** Feed entries as rows of the user's articles. */
object ArticleEntries {
    /**
     * The reading-list row of an entry the user saved: a favorite, seen now; an entry without a
     * link gives null.
     */
    fun fromFeedEntry(feedEntry: FeedEntry): ArticleEntry? = feedEntry.toArticleEntry()?.apply {
        history = false
        favorite = feedEntry.isSaved
        seenDate = java.util.Date()
        affiliate = feedEntry.affiliate
    }
}

/**
 * A stored article as a feed entry the article screen opens; not a row of any feed, so its id is
 * -1. An article without a link gives null.
 */
fun ArticleEntry.toFeedEntry(): FeedEntry? = link?.let {
    FeedEntry(
        id = -1L,
        link = it,
        imageUrl = imageLink,
        author = author,
        source = source,
        sourceUrl = sourceUrl,
        title = title,
        publishDate = publishDate
    )
}

/** A notification's article as a feed entry the article screen opens; not a row of any feed. */
fun NewsNotification.toFeedEntry(): FeedEntry = FeedEntry(
    id = -1L,
    link = link,
    imageUrl = imageUrl,
    source = source,
    sourceUrl = sourceUrl,
    title = title,
    publishDate = postedAt
)
