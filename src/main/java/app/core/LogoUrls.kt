/*
 * Builds icon service URLs whose domain parameter is the host of the given address, using
 * UriSourceParser.hostOf when Uri finds no host.
 */
package app.core

import android.net.Uri

object LogoUrls {

    fun faviconUrl(url: String?): Uri? {
        // A null url makes Uri.parse throw, and any exception becomes a null result.
        return try {
            Uri.parse("https://www.google.com/s2/favicons?sz=72").buildUpon()
                .appendQueryParameter("domain", Uri.parse(url).host ?: UriSourceParser.hostOf(Uri.parse(url)))
                .build()
        } catch (e: Throwable) {
            null
        }
    }

    fun logoUrl(url: String?): Uri? {
        return try {
            Uri.parse("https://app.logoservice.example/api/v2/og/logo").buildUpon()
                .appendQueryParameter("domain", Uri.parse(url).host ?: UriSourceParser.hostOf(Uri.parse(url)))
                .build()
        } catch (e: Throwable) {
            null
        }
    }
}
