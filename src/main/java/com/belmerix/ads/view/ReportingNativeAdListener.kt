/*
 * Reports the lifecycle of a native ad to analytics while passing each callback on to an optional
 * wrapped listener. Each callback first forwards to that listener, then logs an event whose
 * attributes merge the ad unit and screen, any subclass attributes, and the ad's or error's map.
 * Impressions also send a Firebase "ad_impression" event with revenue, and clicks and impressions
 * send Adjust events. Subclasses that override a callback must call super, or the forwarding and
 * logging for that callback are lost.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.applovin.lib.R

import java.util.Locale

import app.core.clearUserProperty
import app.core.logEvent
import app.core.setUserProperty

open class ReportingNativeAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: NativeAdListener? = null
) : NativeAdListener() {

    /**
     * Fixed at construction; they come first in every merged map, so a key with the same name in a
     * later map replaces them.
     */
    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    /**
     * Read inside each callback rather than in the constructor, so a subclass override is already
     * set when it is merged.
     */
    open val additionalAttrs: Map<String, String> = mapOf()

    @CallSuper
    override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
        // The wrapped listener runs before logging, so it still gets the callback if logging
        // throws.
        adListener?.onNativeAdLoaded(view, maxAd)
        context.logEvent("ad_native_loaded", baseAttrs + additionalAttrs + maxAd.toMap())
        // special facebook handling
        maxAd.networkName?.let { networkName ->
            if (networkName.lowercase(Locale.ROOT).contains("facebook")) {
                context.setUserProperty("facebook_user", "true")
                context.clearUserProperty("facebook_user")
            }
        }
    }

    @CallSuper
    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adListener?.onNativeAdLoadFailed(adUnitId, maxError)
        context.logEvent("ad_native_failed", baseAttrs + additionalAttrs + maxError.toMap())
    }

    @CallSuper
    override fun onNativeAdClicked(maxAd: MaxAd) {
        adListener?.onNativeAdClicked(maxAd)
        context.logEvent("ad_native_clicked", baseAttrs + additionalAttrs + maxAd.toMap())
        // Any exception from the resource lookup or the Adjust call is swallowed, so a missing id
        // never breaks the click callback.
        runCatching {
            AdjustUtil.onAdjustEvent(context.getString(R.string.ad_native_clicked_adjust_id))
        }
    }

    @CallSuper
    override fun onNativeAdImpression(maxAd: MaxAd) {
        adListener?.onNativeAdImpression(maxAd)
        context.logEvent("ad_native_impression", baseAttrs + additionalAttrs + maxAd.toMap())
        // Revenue comes straight from the ad and is always labelled USD; missing unit, format or
        // network fall back to empty strings.
        Firebase.analytics.logEvent("ad_impression") {
            param("ad_platform", "appLovin")
            param("ad_unit_name", maxAd.adUnitId ?: "")
            param("ad_format", maxAd.format?.label ?: "")
            param("ad_source", maxAd.networkName ?: "")
            param("value", maxAd.revenue)
            param("currency", "USD")
        }
        runCatching {
            AdjustUtil.onAdjustEvent(context.getString(R.string.ad_native_impression_adjust_id))
        }
    }
}
