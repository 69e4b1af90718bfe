package com.belmerix.utilities.ads.services

import kotlinx.coroutines.flow.Flow

/**
 * Interstitials of a screen: loaded ahead, then shown before the code they block once the screen
 * has had enough events and enough time has passed since the last one.
 */
interface InterstitialService {

    fun loadInterstitial(adUnitId: String, screenName: String)

    suspend fun loadInterstitialAsFlow(adUnitId: String, screenName: String): Flow<InterstitialEvent>

    suspend fun resetEventCountFor(screenName: String)

    fun showInterstitialAndRunBlockedCode(screenName: String, onComplete: () -> Unit)
}

/** How a loaded interstitial ended: it failed to load, or it was shown and closed. */
sealed class InterstitialEvent {
    object Failed : InterstitialEvent()
    object Closed : InterstitialEvent()
}
