/*
 * Routes every revenue-paid callback to onNativeAdImpression, so subclasses get an impression hook
 * by overriding that no-op method.
 */
package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener

abstract class NativeAdListener : MaxNativeAdListener(), MaxAdRevenueListener {
    open fun onNativeAdImpression(maxAd: MaxAd) {}
    override fun onAdRevenuePaid(maxAd: MaxAd) { onNativeAdImpression(maxAd) }
}
