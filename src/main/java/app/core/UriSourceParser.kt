package app.core

import android.net.Uri

/**
 * Derives a news source from an article address.
 */
object UriSourceParser {

    /**
     * The source's address, scheme and host ("https://www.example.com"); null when the uri has no
     * host.
     */
    fun parse(uri: Uri): String? = uri.host?.let { "${uri.scheme ?: "https"}://$it" }

    /**
     * The host of an address written without a scheme ("example.com/a" gives "example.com").
     */
    fun hostOf(uri: Uri): String? =
        uri.host ?: uri.path?.trimStart('/')?.substringBefore('/')?.takeIf { it.isNotEmpty() }
}
