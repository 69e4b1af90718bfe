package app.core

import android.webkit.URLUtil
import okhttp3.HttpUrl

/** Tells whether a redirect target found in a page is a usable web address. */
object UrlValidator {
    fun isValid(url: HttpUrl): Boolean = URLUtil.isValidUrl(url.toString())
}
