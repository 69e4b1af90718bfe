/*
 * Reads the Play install referrer and turns it into a flat map of string parameters.
 * startConnection stores the callback and opens the client, and the setup result either fetches
 * the referrer or closes the connection. The referrer is URL-decoded and split on '&'. Pairs are
 * stored, encoded parts are parsed again, JSON-object values are merged in, and a utm_content
 * value is decrypted into campaign and utm fields, all into one shared map that is deduplicated by
 * value.
 */
package com.belmerix.referrer.lib

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.belmerix.referrer.lib.util.FbReferrerContent
import com.belmerix.referrer.lib.util.FbReferrerUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

class InstallReferrerListener(private val context: Context) : InstallReferrerStateListener {
    private val referrerClient: InstallReferrerClient =
        InstallReferrerClient.newBuilder(context).build()
    private var onReferrerParsed: ((Map<String, String>) -> Unit)? = null
    private var retryAtEnd: Boolean = false

    private val gson = Gson()

    private fun onReferrerClientConnected() {
        // The referrer is read only if the client reports ready; otherwise the connection closes
        // and the callback never runs.
        if (!referrerClient.isReady) {
            Timber.d("onInstallReferrerServiceDisconnected: client not ready")
            referrerClient.endConnection()
            return
        }

        val referrer = referrerClient.installReferrer.installReferrer
        val parsed = parseReferrer(
            referrer?.let {
                // Decodes the whole referrer once; if decoding throws, the raw text is parsed
                // instead.
                runCatching { URLDecoder.decode(it, StandardCharsets.UTF_8.displayName()) }
                    .getOrDefault(it)
            }
        ).toMutableMap()
        // The callback runs before the connection closes, and only on this path, so failed setups
        // never deliver a map.
        onReferrerParsed?.invoke(parsed)
        referrerClient.endConnection()
    }

    private fun parseMapParams(json: String): Map<String, String> {
        return gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
    }

    private fun parseReferrer(referrer: String?): Map<String, String> {
        if (referrer.isNullOrEmpty()) return mapOf()
        return parseReferrer(referrer, mutableMapOf())
    }

    override fun onInstallReferrerServiceDisconnected() {
        Timber.d("onInstallReferrerServiceDisconnected: ")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        Timber.d("onInstallReferrerSetupFinished: $responseCode")
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                Timber.d("onInstallReferrerSetupFinished: service connected")
                onReferrerClientConnected()
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Timber.d("onInstallReferrerSetupFinished: service not supported")
            }
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                Timber.d("onInstallReferrerSetupFinished: developer error")
            }
            InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> {
                Timber.d("onInstallReferrerSetupFinished: permission error")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Timber.d("onInstallReferrerSetupFinished: service unavailable, retry")
                retryAtEnd = true
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                Timber.d("onInstallReferrerSetupFinished: service disconnected, retry")
                retryAtEnd = true
            }

        }
        // Every non-OK code closes the connection without reading a referrer.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            referrerClient.endConnection()
        }
    }

    /**
     * The callback is stored before connecting so the setup result can deliver the parsed map to
     * it.
     */
    fun startConnection(onReferrerParsed: (Map<String, String>) -> Unit) {
        this.onReferrerParsed = onReferrerParsed
        referrerClient.startConnection(this)
    }

    /**
     * Fills params from referrer and returns a copy keeping only the first key for each value, in
     * insertion order: {utm_source=google, ref=google} returns {utm_source=google}.
     */
    private fun parseReferrer(
        referrer: String,
        params: MutableMap<String, String>
    ): Map<String, String> {
        // For "utm_medium=cpc&utm_source=google", sorting descending processes utm_source first,
        // and that order decides which key survives the final value deduplication.
        val parts = referrer.split("&")

        val clean = parts.sortedDescending()

        for (part: String in clean) {
            // A part containing an encoded '=' is decoded and parsed again into the same params
            // map; the recursive call's return value is not used.
            if (part.contains("%3D")) {
                val inner = URLDecoder.decode(part, StandardCharsets.UTF_8.displayName())
                parseReferrer(inner, params)
            } else {
                // Parts without '=' or with an empty value are skipped, so strings[1] exists
                // below.
                if ('=' in part && !part.endsWith('=')) {
                    val strings = part.split("=")
                    params[strings[0]] = strings[1]
                    if (strings[0] == "utm_content") {
                        // The value is read as FbReferrerContent JSON and decrypted with the key
                        // from resources; only campaign_ and utm_ entries are merged, then
                        // utm_source is set to facebook, replacing any earlier value.
                        runCatching {
                            val content = gson.fromJson(
                                strings[1],
                                FbReferrerContent::class.java
                            )
                            val fbContents = FbReferrerUtils.decryptFbContent(
                                content,
                                context.getString(R.string.fb_referrer_key)
                            )
                            val feeds = fbContents.filterKeys {
                                it.startsWith("campaign_") || it.startsWith("utm_")
                            }
                            params.putAll(feeds)
                            params["utm_source"] = "facebook"
                        }.onFailure {
                            if (it !is JsonSyntaxException) {
                                Timber.i("parseReferrer: error. ${it.message}")
                            }
                        }
                    } else {
                        // Any other value is tried as a JSON object whose entries are merged; the
                        // raw pair stays in params either way.
                        runCatching {
                            params.putAll(parseMapParams(strings[1]))
                        }.onFailure {
                            if (it !is JsonSyntaxException) {
                                Timber.e("parseReferrer: error. ${it.message}")
                            }
                        }
                    }
                }
            }
        }

        // Keep only the first entry for each distinct value
        return params.filterValues(HashSet<String>()::add)
    }
}
