/*
 * Maps a nullable article list to search feed items, one per article; null gives an empty list.
 */
package com.belmerix.launcher3.search.feed

import app.core.SearchFeedItem
import com.belmerix.spoco.model.SponsoredContentArticle

internal object SearchFeedItemMapper :
    (List<SponsoredContentArticle>?) -> List<SearchFeedItem> {
    override fun invoke(items: List<SponsoredContentArticle>?) = items?.map { SearchFeedItem(it) }
        ?: emptyList()
}
