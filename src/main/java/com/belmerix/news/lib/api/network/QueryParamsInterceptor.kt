/*
 * Appends the response format, gaId, package name and version code to the URL of every request
 * sent through the client it is added to, then forwards the rewritten request.
 */
package com.belmerix.news.lib.api.network

import android.content.Context
import app.core.AppInfo2
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class QueryParamsInterceptor(private val context: Context): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val info = AppInfo2.getInstance(context)
        // addQueryParameter appends rather than replaces, so a parameter of the same name already
        // in the URL would appear twice.
        val httpUrl: HttpUrl = chain.request()
            .url
            .newBuilder()
            .addQueryParameter("res", "json")
            .addQueryParameter("gaId", info.gaId)
            .addQueryParameter("packageName", info.packageName)
            .addQueryParameter("versionCode", info.versionCode.toString())
            .build()

        // Only the URL changes; the method, headers and body carry over from the original request.
        val request = chain.request()
                .newBuilder()
                .url(httpUrl)
                .build()
        return chain.proceed(request)
    }
}
