/*
 * Feed-entry extensions that fall back on defaults so the text getters return non-null strings;
 * formatEntry passes the cleaned title, the description and the source title to
 * FeedEntryHelper.cleanDescription.
 */
package app.core

import android.content.Context

import com.rometools.rome.feed.synd.SyndEntry

/**
 * Convenience extensions for [SyndEntry]
 */
fun SyndEntry.getDescription(fallback: String?) = description?.value ?: fallback ?: ""

fun SyndEntry.formatEntry(
    fallback: String? = null
): String = with(FeedEntryHelper) {
    cleanDescription(
        title = getCleanTitle(),
        description = getDescription(fallback),
        sourceTitle = getSourceTitle()
    )
}

fun SyndEntry.getDisplayText(context: Context) =
    FeedEntryHelper.getEntryImage(context, this)


fun SyndEntry.getLink(): String = link ?: uri ?: ""

fun SyndEntry.getSourceTitle(fallback: String? = null): String = source?.title ?: (fallback ?: "")

fun SyndEntry.getCleanTitle(): String {
    val sourceTitle = getSourceTitle()
    // Without a source title there is no " - source" suffix to strip
    if (sourceTitle.isEmpty()) return title ?: ""
    // For example, the title "Storm hits - Daily Post" with source "Daily Post" becomes "Storm
    // hits"; every occurrence of the suffix is removed, not only a trailing one.
    return title?.replace(" - $sourceTitle", "") ?: ""
}
