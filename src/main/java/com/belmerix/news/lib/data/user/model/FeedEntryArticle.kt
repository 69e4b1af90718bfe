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
