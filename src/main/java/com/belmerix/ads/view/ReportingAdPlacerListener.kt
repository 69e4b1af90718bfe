/*
 * Reports the events of a MAX native ad placer to analytics and passes each callback on to an
 * optional wrapped listener. Every callback forwards first, then logs an ad_native event. Its
 * attributes are the ad unit and screen, plus either the ad's map or the position. A revenue-paid
 * callback is logged both as ad_native_impression and as the standard Firebase ad impression.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap

import app.core.logEvent

open class ReportingAdPlacerListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdPlacer.Listener? = null
) : MaxAdPlacer.Listener {

    private val baseAttrs: Map<String, String> = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    /**
     * Subclasses that override a callback must call super, or forwarding and logging stop for that
     * callback.
     */
    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        // When two maps are added, keys from the right-hand map win, so any ad_unit or screen key
        // in the ad's map replaces the base value.
        val attrs = baseAttrs + ad.toMap()
        context.logEvent("ad_native_clicked", attrs)
    }

    @CallSuper
    override fun onAdLoaded(adPosition: Int) {
        adListener?.onAdLoaded(adPosition)
        val attrs = baseAttrs + mapOf("position" to adPosition.toString())
        context.logEvent("ad_native_loaded", attrs)

    }

    @CallSuper
    override fun onAdRemoved(adPosition: Int) {
        adListener?.onAdRemoved(adPosition)
        val attrs = baseAttrs + mapOf("position" to adPosition.toString())
        context.logEvent("ad_native_removed", attrs)
    }

    @CallSuper
    override fun onAdRevenuePaid(ad: MaxAd?) {
        adListener?.onAdRevenuePaid(ad)

        val attrs = baseAttrs + ad.toMap()
        context.logEvent("ad_native_impression", attrs)
        // A null ad logs empty strings and a value of 0.0, and the currency is always sent as USD.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION) {
            param(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
            param(FirebaseAnalytics.Param.AD_UNIT_NAME, ad?.adUnitId ?: "")
            param(FirebaseAnalytics.Param.AD_FORMAT, ad?.format?.label ?: "")
            param(FirebaseAnalytics.Param.AD_SOURCE, ad?.networkName ?: "")
            param(FirebaseAnalytics.Param.VALUE, ad?.revenue ?: 0.0)
            param(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
    }
}
