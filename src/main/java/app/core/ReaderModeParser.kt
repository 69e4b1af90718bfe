/*
 * Turns a URL into a reader-mode article. parse fetches the page, following in-page redirects
 * until a repeat or a page without one, then runs ArticleExtractor on the final document.
 * Location, title, content, hero image, site name and author are taken from the fetched page first
 * and from the extracted document second. Any exception, or a missing location, title or content,
 * yields null.
 */
package app.core

import com.belmerix.news.lib.util.ReaderModeResult
import com.chimbori.crux.articles.ArticleExtractor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import timber.log.Timber

//be careful removing redirect rules.  we start with some google news article urls (https://news.google.com/__i/rss/rd/articles/...)
//the redirect rules redirect to the original url - wherever that is
class ReaderModeParser
{
    // Gathers head meta content named byl or with property author or article:author, in document
    // order. With none, or a null doc, it falls back to the text of the first non-empty rel=author
    // link.
    private fun findAuthor(doc: Document?): String?
    {
        val authors = doc?.select("html head meta")
            ?.filter { meta ->  meta.hasAttr("content") &&
                    (meta.hasAttr("name") || meta.hasAttr("property")) &&
                    ((meta.attr("name") == "byl") ||
                            (meta.attr("property") == "author") ||
                            (meta.attr("property") == "article:author"))
                }
            ?.map { meta -> meta.attr("content") }

        if (authors != null && authors.isNotEmpty())
        {
            if (authors.count()==1) return authors[0]

            val result = StringBuilder()
            authors.forEachIndexed{ index, author ->
                if (index > 0) if (index < authors.count()-1) result.append(", ") else result.append(" & ")
                result.append(author)
            }

            return result.toString()
        }
        else //fall back to author links
            return doc?.select("a[rel=\"author\"]")?.firstOrNull(){a -> a.hasText()}?.text()
    }

    private fun findSiteName(doc: Document?): String?
    {
        //prefer metadata
        val siteName = doc?.select("html head meta")
            ?.filter { meta -> (meta.hasAttr("content") &&
                    (meta.hasAttr("property") &&
                            meta.attr("property") == "og:site_name")) }
            ?.map { meta -> meta.attr("content")}
            ?.firstOrNull()

        if (siteName != null) return siteName

        //use the host
        val uri = doc?.location()
        // The return inside let leaves findSiteName itself, not only the lambda.
        if (uri != null) uri.toHttpUrlOrNull()?.host?.let{hostName -> return hostName.replace("www.", "") }

        return null
    }

    // Google News article links are fetched with a desktop user agent, following HTTP redirects,
    // and not scanned further. Other pages are scanned for an in-page redirect, and each target is
    // fetched recursively the same way, until one points back to a page already fetched.
    private fun fetchDocument(url: HttpUrl, visited: MutableSet<HttpUrl> = mutableSetOf()) : Document
    {
        Timber.d("getInDoc: $url")
        if (url.toString().contains("news.google.com/__i/rss/rd/articles")) {
            Timber.d("getInDoc: get header redirect")
            return HtmlUtils.connect(url.toString())
                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                .referrer("http://www.google.com")
                .followRedirects(true)
                .ignoreContentType(true)
                .get()
        }


        var doc = HtmlUtils.connect(url.toString()).get()
        Timber.d("getInDoc: doc parsed")
        val nextUrl = findRedirectUrl(doc)
        // Because of short-circuiting, url is recorded only when a redirect exists. For A
        // redirecting to B and B back to A: A is added and B fetched, then B is added, A is found
        // in visited, and B's document is returned.
        if ( nextUrl != null && visited.add(url) && nextUrl !in visited)
        {

            Timber.d("getInDoc: redirect: $nextUrl")
            doc = fetchDocument(nextUrl, visited)
        }
        return doc
    }

    private fun findScriptRedirect(doc: Document) : HttpUrl? {
        val strDoc = doc.toString()

        if (strDoc.contains("window.location.href")) {
            val scripts: Iterable<Element> = doc.select("script")

            for (ew in scripts)
                if (ew.data().length > 0) {
                    val s = ew.data()

                    if (s.startsWith("window.location.href")) {
                        val start: Int = s.indexOf("=", 0)
                        val end: Int = s.indexOf(";", 0)
                        // A missing = or ; gives an index of -1, which fails these bounds, so that
                        // script is skipped.
                        if (start >= 1 && start < end) {
                            val url_ = s.substring(start + 1, end).replace("'", "").replace("\"", "").trim()
                            return url_.toHttpUrlOrNull()
                        }
                    }
                }
        }
        return null
    }

    private fun findMetaRefreshUrl(doc: Document): HttpUrl? {
        val l = doc.select("html head meta[http-equiv~=(?i)refresh]")

        val http_equiv = l.attr("http-equiv")
        if (http_equiv.contains("REFRESH", ignoreCase = true)) {
            val content = l.attr("content")
            val contentArr = content.split("=", limit = 2)
            return contentArr.getOrNull(1)?.toHttpUrlOrNull()
        }
        return null
    }

    // The first link inside any noscript is used; its raw href is not resolved against the base
    // URI, so it must be absolute.
    private fun findNoscriptUrl(doc: Document): HttpUrl? {
        val l = doc.select("noscript a")
        if (l.isNotEmpty()) {
            val ref = l[0].attr("href")
            return ref.toHttpUrlOrNull()
        }
        return null
    }

    private fun findRedirectUrl(doc: Document): HttpUrl? {
        val url = doc.baseUri()
        //google news pages only use the noscript link
        val urlResult = if (url.contains("news.google.com")){
            findNoscriptUrl(doc)
        }else {
            // For other pages the first hit wins, in this order: meta refresh, noscript, then
            // script.
            findMetaRefreshUrl(doc) ?: findNoscriptUrl(doc) ?: findScriptRedirect(doc)
        }
        if (urlResult != null && UrlValidator.isValid(urlResult)) {
            return urlResult
        }
        return null
    }

    // An unparsable url makes the !! throw into the catch, so it also returns null.
    fun parse(url: String) : ReaderModeResult? {
        try {
            val inUrl = url.toHttpUrlOrNull()!!
            val inDoc = fetchDocument(inUrl)
            Timber.d("visit: inDoc found")
            val parser = ArticleExtractor.with(inUrl.toString(), inDoc).extractMetadata().extractContent().article()

            //some sort of 'meta' determination for the URL leading to the article
            val articleLocation = inDoc.location() ?: parser.document?.location()
            if (articleLocation != null) {
                // An empty extracted title falls back to the fetched page's title element.
                val articleTitle = parser.title.ifEmpty { null } ?: inDoc.title()
                if (articleTitle != null) {
                    val articleContent = parser.document?.toString()
                    if (articleContent != null) {
                        // If ArticleExtractor gives no image URL, the absolute src of the first
                        // img in the extracted content is used.
                        val articleHeroImage = parser.imageUrl?.ifEmpty { null } ?: parser.document?.selectFirst("img[src]")?.absUrl("src")
                        val articleSiteName = findSiteName(inDoc) ?: findSiteName(parser.document)
                        val articleAuthor = findAuthor(inDoc) ?: findAuthor(parser.document)

                        return ReaderModeResult(articleLocation,
                            articleTitle,
                            articleContent,
                            articleHeroImage,
                            articleSiteName,
                            articleAuthor)
                    }
                    else
                        Timber.d("visit: invalid article content")
                }
                else
                    Timber.d("visit: invalid article title")
            }
            else Timber.d("visit: invalid article location")
        } catch (e : Exception)
        {
            Timber.e("visit: ${e.message}")
            return null
        }

        return null
    }
}
