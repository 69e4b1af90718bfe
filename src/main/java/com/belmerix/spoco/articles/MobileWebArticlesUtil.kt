/*
 * Builds and sends article click-tracking requests and sets up the Custom Tabs intent used to show
 * articles. callClickUrl gets its redirect URL from buildArticleClickUrl, which reads a user class
 * and an advertising id from stored user properties. It then fires one network request on a
 * background coroutine and does not wait for the result. When a property is missing, getUserClass
 * and getAdvertisingId substitute generated values, so the uc and gaid parameters always carry a
 * non-empty value.
 */
package com.belmerix.spoco.articles

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.R
import com.belmerix.utilities.reporting.FirebaseRequests
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.Logger
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object MobileWebArticlesUtil {
    @JvmStatic
    fun callClickUrl(context: Context, articleUrl: String?, id: String?, scr: String?, pos: Int, articleErpm: String?) {
        // A new scope is created for each call and is not tied to any lifecycle, so the caller
        // returns at once and the request runs on regardless of the calling screen.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = HttpClientInitializer.getInstance(context)
                val requestBuilder = Request.Builder()
                val url = buildArticleClickUrl(context, articleUrl, id, scr, pos, articleErpm).toString()

                val request = requestBuilder
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .header("User-agent", "Mozilla/5.0 (compatible) AppleWebKit Chrome Safari")
                    .addHeader("accept", "*/*")
                    .build()
                // enqueue returns at once and the outcome arrives on OkHttp's own threads. The
                // response is closed unread.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Logger.log("callClickUrl: failed to call MWA click endpoint: error. %s", e.message)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }
                })
            } catch (e: Exception) {
                Logger.log("callClickUrl: error. %s", e.message)
            }
        }
    }

    fun buildArticleClickUrl(
        context: Context,
        articleUrl: String?,
        id: String?,
        scr: String?,
        pos: Int,
        articleErpm: String?
    ): Uri {
        // Uri.Builder encodes each parameter and keeps this fixed order; scr appears twice, once
        // raw and once inside utm_campaign, so scr "home" gives utm_campaign=mwa_home.
        val builder = Uri.parse("https://adserver.example/redirect").buildUpon()
        builder.appendQueryParameter("url", articleUrl)
        builder.appendQueryParameter("id", id)
        builder.appendQueryParameter("scr", scr)
        builder.appendQueryParameter("pos", pos.toString())
        builder.appendQueryParameter("uc", getUserClass(context))
        builder.appendQueryParameter("gaid", getAdvertisingId(context))
        builder.appendQueryParameter("aff", articleErpm)
        builder.appendQueryParameter("utm_source", "Launcher")
        builder.appendQueryParameter("utm_campaign", "mwa_$scr")
        return builder.build()
    }

    /**
     * The session may be null, and the tab then opens without a pre-connected session.
     */
    fun buildCustomTabsIntent(context: Context, session: CustomTabsSession?): CustomTabsIntent {
        return CustomTabsIntent.Builder(session)
                .apply {
                    setShareState(CustomTabsIntent.SHARE_STATE_ON)
                    setUrlBarHidingEnabled(true)
                    setShowTitle(true)
                    setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    // Opening slides the tab in from the right, and the exit pair reverses this on
                    // close.
                    setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                    setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
                }.build()
    }

    fun getAdvertisingId(context: Context): String {
        var advertisingId: String? = FirebaseRequests.getInstance(context).getUserProperty("advertising_id")
        // An empty value counts as missing. The fallback is a new random UUID on every call, so
        // without the stored property two clicks carry different ids.
        if (advertisingId == null || advertisingId.isEmpty()) {
            advertisingId = UUID.randomUUID().toString()
        }
        return advertisingId
    }

    fun getUserClass(context: Context): String {
        var userClass: String? = FirebaseRequests.getInstance(context).getUserProperty("UserClass")
        // Falls back to today's date as eight digits, year then month then day; Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        if (userClass == null || userClass.isEmpty()) {
            userClass = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        }
        return userClass
    }
}
