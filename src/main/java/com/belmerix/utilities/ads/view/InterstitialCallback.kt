package com.belmerix.utilities.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.belmerix.ads.view.InterstitialAdListenerAdapter

/**
 * An interstitial's listener told only that the ad failed to load (with the SDK's error code) or
 * was closed.
 */
open class InterstitialCallback : InterstitialAdListenerAdapter() {

    open fun onAdFailedToLoad(errorCode: Int) {}

    open fun onAdClosed() {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = onAdFailedToLoad(error.code)

    override fun onAdHidden(ad: MaxAd) = onAdClosed()
}
