package com.belmerix.utilities.ads.services

import com.belmerix.utilities.ads.models.ScreenConfig

/**
 * Per-screen settings of the interstitial flow: whether it is on, how many events must happen
 * before one is shown, and how many seconds must pass between two.
 */
interface InterstitialScreenConfig {

    fun interstitialThreshold(screenName: String): Int

    fun minTimeToWaitBetweenInterstitial(screenName: String): Int

    fun areInterstitialsEnabledForScreen(screenName: String): Boolean

    fun getScreenConfig(screenName: String): ScreenConfig
}
