package common

import android.content.Context
import com.rometools.rome.feed.synd.SyndEntry
import org.jsoup.Jsoup

/**
 * Reads the fields of a stored feed entry out of a parsed feed item.
 */
object FeedEntryExtractor {

    /** The item's guid, or its link when it has none. */
    fun guid(entry: SyndEntry): String? = entry.uri?.takeIf { it.isNotBlank() } ?: entry.link

    fun author(entry: SyndEntry): String? = entry.author?.takeIf { it.isNotBlank() }

    /** The first image enclosure, else the first image in the item's html. */
    fun imageUrl(entry: SyndEntry): String? =
        entry.enclosures.firstOrNull { it.type?.startsWith("image") == true }?.url
            ?: html(entry)?.let { Jsoup.parse(it).selectFirst("img[src]")?.attr("abs:src")?.takeIf { src -> src.isNotEmpty() } }

    /** The item's full html content, when the feed carries one. */
    fun content(entry: SyndEntry, context: Context): String? = entry.contents.firstOrNull()?.value

    fun sourceTitle(entry: SyndEntry, feedTitle: String?): String? = entry.source?.title ?: feedTitle

    fun sourceLink(entry: SyndEntry, feedLink: String?): String? = entry.source?.link ?: feedLink

    fun description(entry: SyndEntry): String? = entry.description?.value

    /** The item's text without markup. */
    fun plainText(entry: SyndEntry): String? = html(entry)?.let { Jsoup.parse(it).text() }

    private fun html(entry: SyndEntry): String? = entry.description?.value ?: entry.contents.firstOrNull()?.value
}
