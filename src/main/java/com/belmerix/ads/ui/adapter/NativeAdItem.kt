/*
 * Pairs a native ad view with its MaxAd, so the adapter can both bind the ad and destroy it.
 */
package com.belmerix.ads.ui.adapter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

@Deprecated("Internal ads adapter should be replaced with a Max adapter")
data class NativeAdItem(
    val view: MaxNativeAdView,
    val maxAd: MaxAd,
)
