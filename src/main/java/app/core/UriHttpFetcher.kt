/*
 * Lets Coil's HttpFetcher load http and https Uri data, keyed on the full URI string; HttpUrl.get
 * throws on a malformed URL.
 */
package app.core

import android.net.Uri

import coil.fetch.HttpFetcher

import okhttp3.Call
import okhttp3.HttpUrl

class UriHttpFetcher(callFactory: Call.Factory) : HttpFetcher<Uri>(callFactory) {

    override fun handles(data: Uri): Boolean = data.scheme == "http" || data.scheme == "https"
    override fun key(data: Uri): String = data.toString()
    override fun Uri.toHttpUrl(): HttpUrl = HttpUrl.get(toString())

}
