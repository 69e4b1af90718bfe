/*
 * Extracts display data from ROME feed entries. getEntryImage tries media RSS, the description,
 * html contents, foreign markup and the source image in that order, passes each hit through
 * unwrapImageUri, and falls back to an og-image URL from ApiUrlBuilder. cleanDescription turns
 * description HTML into plain text without a trailing source name or a repeat of the title.
 * isEntryValid filters entries by required fields, URL validity and a host blacklist. The parsing
 * helpers catch their own exceptions and return null or their input unchanged.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil

import androidx.core.text.HtmlCompat

import com.rometools.modules.mediarss.MediaEntryModuleImpl
import com.rometools.modules.mediarss.types.MediaContent
import com.rometools.modules.mediarss.types.UrlReference
import com.rometools.rome.feed.module.Module
import com.rometools.rome.feed.synd.SyndEntry

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import org.jdom2.Element

import timber.log.Timber

object FeedEntryHelper {

    /**
     * Returns the link extracted from the first content whose type is html, ignoring case; later
     * contents are not examined, even when that extraction gives null.
     */
    private fun getHtmlContent(entry: SyndEntry): String? {
        if (!entry.contents.isNullOrEmpty()) {
            for (content in entry.contents) {
                if ("html".equals(content.type, ignoreCase = true)) {
                    return extractSourceLink(content.value, entry.link)
                }
            }
        }

        return null
    }

    private fun getDescriptionContent(entry: SyndEntry): String? {
        return if (!TextUtils.isEmpty(entry.description?.value)) extractSourceLink(entry.description.value, entry.link) else null
    }

    /**
     * Scans each foreign-markup element's direct children from last to first and returns the first
     * url attribute ending in .png or .jpg; the suffix check is case-sensitive, so .JPG does not
     * match, and any exception yields null.
     */
    private fun getMarkupImage(entry: SyndEntry): String? {
        try {
            if (!entry.foreignMarkup.isNullOrEmpty()) {
                for (e in entry.foreignMarkup) {
                    if (!e.content.isNullOrEmpty()) {
                        // walk the content from the last element to the first
                        for (i in e.content.size - 1 downTo 0) {
                            val cobj = e.content[i]
                            if (cobj is Element) {
                                val attributeList = cobj.attributes
                                if (!attributeList.isNullOrEmpty()) {
                                    for (attr in attributeList) {
                                        if ("url" == attr.name) {
                                            val v = attr.value
                                            if (v.endsWith(".png") || v.endsWith(".jpg")) {
                                                return v
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * Resolves links in the HTML against the entry's scheme and host, keeps those
     * LinkExtractor.filterLinks passes, and returns the first not on feeds.feedburner.com. When
     * none qualifies, first throws NoSuchElementException, which the catch turns into null, the
     * same result as for empty input.
     */
    private fun extractSourceLink(it: String, sourceLink: String): String? {
        try {
            if (!TextUtils.isEmpty(it)) {
                val links = LinkExtractor.filterLinks(LinkExtractor.extractLinks(it, toBaseUrl(sourceLink)))
                var results = links.first { !it.contains("feeds.feedburner.com") }
                return results
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * Prefers the contents of the first media group and uses the module's own media contents only
     * when that array is null. Returns the first content with medium image and a URL reference; a
     * module that is not a MediaEntryModuleImpl gives null.
     */
    private fun getMediaRssImage(mi: Module?): String? {
        try {
            if (mi is MediaEntryModuleImpl) {
                var mc: Array<MediaContent>? = null
                val mediaGroups = mi.mediaGroups
                if (mediaGroups != null && mediaGroups.isNotEmpty()) {
                    mc = mediaGroups[0].contents
                }

                if (mc == null) {
                    mc = mi.mediaContents
                }

                if (mc != null) {
                    for (c in mc) {
                        if ("image" == c.medium) {
                            if (c.reference is UrlReference) {
                                return (c.reference as UrlReference).url.toString()
                            }
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
        }

        return null
    }

    private fun toBaseUrl(url: String): String {
        var url = url
        try {
            val uri = Uri.parse(url)
            val b = uri.buildUpon()
            b.clearQuery()
            b.encodedPath(null)
            url = b.toString()
        } catch (ignore: Exception) {
        }

        return url
    }

    private fun getHost2(url: String): String {
        var url = url
        try {
            val uri = Uri.parse(url)
            url = uri.host
                    ?: throw IllegalArgumentException("could not find host")
        } catch (ignore: Exception) {
        }

        return url
    }

    private fun unwrapImageUri(url: String): String {
        var url = url
        try {
            val decoded = URLDecoder.decode(HtmlCompat.fromHtml(url, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(), StandardCharsets.UTF_8.name())
            val uri = Uri.parse(decoded)
            val u = uri.getQueryParameter("image_uri")
            if (u != null && u.isNotEmpty()) {
                url = u
            }
        } catch (ignore: Exception) {
        }

        return url
    }

    /**
     * For descriptions starting with <ol><li>, takes the texts of links inside list items, drops
     * the last one, and returns the first text that does not start with the title once a trailing
     * source name and a trailing | or - are removed; if none qualifies, it returns an empty
     * string.
     */
    fun cleanDescription(title: String, description: String, source: String): String {
        if (TextUtils.isEmpty(description)) {
            return description
        }
        var cleaned = description
        try {
            val doc = HtmlUtils.parseHtml(description)
            if (description.startsWith("<ol><li>")) {
                val els = doc.select("li a")
                if (els != null) {
                    val texts = els.eachText()
                    if (texts != null) {
                        if (texts.isNotEmpty()) {
                            texts.removeAt(texts.size-1)
                        }
                        for (t in texts) {
                            // Example: with title Storm hits and source Daily, the text Storm hits
                            // coast - Daily loses Daily, then the -, leaving Storm hits coast,
                            // which starts with the title and is skipped.
                            cleaned = t.removeSuffix(source).trim().removeSuffix("|").removeSuffix("-").trim()
                            if (!cleaned.startsWith(title)) {
                                return cleaned
                            }
                        }
                    }
                }
                return ""
            }
            else {
                // The same trimming is applied to the whole text, and a description that only
                // repeats the title gives an empty string.
                cleaned = doc.text()
                cleaned = cleaned.removeSuffix(source).trim().removeSuffix("|").removeSuffix("-").trim()
                return if (!cleaned.startsWith(title)) cleaned else ""
            }
        }
        catch (e: Exception) {
            // On a parse error the original, uncleaned description is returned after logging.
            Timber.d("cleanDescription: error, ${e.message}")
        }
        return description
    }

    /**
     * The first non-null candidate wins and later sources are not consulted; the og-image fallback
     * is the only result not passed through unwrapImageUri.
     */
    fun getEntryImage(context: Context, entry: SyndEntry): String? {

        // first try to extract image from media rss
        val mri = getMediaRssImage(entry.getModule("http://search.yahoo.com/mrss/"))
        if (mri != null) {
            return unwrapImageUri(mri)
        }

        // second, try to extract from description
        val dc = getDescriptionContent(entry)
        if (dc != null) {
            return unwrapImageUri(dc)
        }

        // third, try to extract from all the content
        val ci = getHtmlContent(entry)
        if (ci != null) {
            return unwrapImageUri(ci)
        }

        // fourth, try to extract from the foreign markup
        val mri2 = getMarkupImage(entry)
        if (mri2 != null) {
            return unwrapImageUri(mri2)
        }

        // fifth, try to extract from the source image
        val link = entry.source?.image?.link

        if (link != null && link.isNotEmpty()) {
            return unwrapImageUri(entry.source.image.link)
        }


        return ApiUrlBuilder.ogImageUrl(context, getLink(entry))
    }

    fun shouldShowEntry(syndEntry: SyndEntry, blackList: Set<String>? = null): Boolean {
        return isEntryValid(syndEntry.title, syndEntry.link, syndEntry.source?.title,
                syndEntry.source?.link, blackList)
    }

    /**
     * Checks run in order and return false at the first failure: the title, the item link and the
     * item host on the blacklist, then the same checks for the source name and source link. A null
     * blacklist skips both host checks.
     */
    fun isEntryValid(title: String?, link: String?, sourceName: String?, sourceLink: String?, blackList: Set<String>?): Boolean {

        // source/title empty?
        if (title.isNullOrEmpty())
            return false

        // missing link?
        if (link == null)
            return false

        // bad link?
        if (link.isEmpty() || !URLUtil.isValidUrl(link))
            return false

        // is this source on the blacklist?
        if (blackList != null && blackList.contains(getHost2(link)))
            return false


        // source/title empty?
        if (sourceName.isNullOrEmpty())
            return false

        // missing link?
        if (sourceLink == null)
            return false

        // bad link?
        if (sourceLink.isEmpty() || !URLUtil.isValidUrl(sourceLink))
            return false

        // is this source on the blacklist?
        if (blackList != null && blackList.contains(getHost2(sourceLink)))
            return false

        return true
    }
}
