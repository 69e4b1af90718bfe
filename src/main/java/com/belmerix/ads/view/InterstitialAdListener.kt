package com.belmerix.ads.view

import com.applovin.mediation.MaxAdListener

/**
 * Callbacks of one interstitial ad: loaded, failed to load, displayed, failed to display, clicked
 * and hidden.
 */
interface InterstitialAdListener : MaxAdListener
