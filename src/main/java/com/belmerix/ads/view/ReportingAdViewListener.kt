/*
 * Wraps an optional MAX banner listener and logs each banner callback as an ad_banner event. Each
 * event carries the ad unit, the screen and the ad's own map. Every callback forwards before it
 * logs; displayed and hidden only forward. A load logs both loaded and impression, a collapse logs
 * closed and an expand logs opened.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.belmerix.ads.ext.toMap

import app.core.logEvent

class ReportingAdViewListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdViewAdListener? = null
) : MaxAdViewAdListener {

    private val baseAttrs: Map<String, String> = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd) {
        adListener?.onAdClicked(ad)

        val attrs = baseAttrs + ad.toMap()
        context.logEvent("ad_banner_clicked", attrs)
    }

    @CallSuper
    override fun onAdCollapsed(ad: MaxAd) {
        adListener?.onAdCollapsed(ad)

        val attrs = baseAttrs + ad.toMap()
        context.logEvent("ad_banner_closed", attrs)
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adListener?.onAdDisplayFailed(ad, error)

        val attrs = baseAttrs + ad.toMap()
        // Only the ad's map is logged here; the error is forwarded but is not added to the
        // attributes.
        context.logEvent("ad_banner_display_failed", attrs)
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
    }

    @CallSuper
    override fun onAdExpanded(ad: MaxAd) {
        adListener?.onAdExpanded(ad)
        val attrs = baseAttrs + ad.toMap()
        context.logEvent("ad_banner_opened", attrs)
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd) {
        adListener?.onAdHidden(ad)
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adListener?.onAdLoadFailed(adUnitId, error)

        // No ad exists when a load fails, so the error's map supplies the extra attributes.
        val attrs = baseAttrs + error.toMap()
        context.logEvent("ad_banner_failed", attrs)
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(ad)

        context.logEvent("ad_banner_loaded", baseAttrs + ad.toMap())
        // Each successful load also counts as an impression, and both events carry the same
        // attributes.
        context.logEvent("ad_banner_impression", baseAttrs + ad.toMap())
    }
}
