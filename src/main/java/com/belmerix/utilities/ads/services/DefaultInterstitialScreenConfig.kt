/*
 * Reads per-screen interstitial settings from Firebase Remote Config, where each screen name is a
 * key whose value is ScreenConfig JSON. Each method fetches and parses that string anew. When
 * parsing yields null, it falls back to enabled, a threshold of 5 and 60 seconds.
 */
package com.belmerix.utilities.ads.services

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.utilities.ads.models.ScreenConfig

/**
 * Implementation of the [InterstitialScreenConfig] that use remoteConfig to control Interstitial flow
 */
@Keep
class DefaultInterstitialScreenConfig(private val remoteConfig: FirebaseRemoteConfig) :
    InterstitialScreenConfig {
    override fun interstitialThreshold(screenName: String): Int =
        remoteConfig.getString(screenName)
            .toModel<ScreenConfig?>()?.eventThreshold ?: DEFAULT_THRESHOLD


    override fun minTimeToWaitBetweenInterstitial(screenName: String): Int =
        remoteConfig.getString(screenName)
            .toModel<ScreenConfig?>()?.minNumOfSecondsBetweenDisplaying ?: DEFAULT_MIN_TIME


    override fun areInterstitialsEnabledForScreen(screenName: String): Boolean =
        remoteConfig.getString(screenName).toModel<ScreenConfig?>()?.enabled
            ?: DEFAULT_IS_ENABLED


    /**
     * A config that parses is returned whole, so none of the defaults are mixed into it field by
     * field.
     */
    override fun getScreenConfig(screenName: String): ScreenConfig {
        return remoteConfig.getString(screenName).toModel<ScreenConfig?>() ?: ScreenConfig(
            enabled = DEFAULT_IS_ENABLED,
            eventThreshold = DEFAULT_THRESHOLD,
            minNumOfSecondsBetweenDisplaying = DEFAULT_MIN_TIME
        )
    }
}

private const val DEFAULT_THRESHOLD = 5
private const val DEFAULT_MIN_TIME = 60
private const val DEFAULT_IS_ENABLED = true
