package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/**
 * Convenience adapter to avoid the boilerplate of implementing all interstitial listener methods
 */
open class InterstitialAdListenerAdapter : InterstitialAdListener {

    /**
     * Every method is empty, so subclasses override only the callbacks they need and calling super
     * is optional.
     */
    override fun onAdDisplayed(ad: MaxAd) { /* no-op */
    }

    override fun onAdHidden(ad: MaxAd) { /* no-op */
    }

    override fun onAdClicked(ad: MaxAd) { /* no-op */
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) { /* no-op */
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { /* no-op */
    }

    override fun onAdLoaded(ad: MaxAd) { /* no-op */
    }
}
