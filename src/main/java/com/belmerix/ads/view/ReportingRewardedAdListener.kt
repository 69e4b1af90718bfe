/*
 * Reports every rewarded-ad callback to analytics while passing it on to an optional wrapped
 * listener. Each override forwards to that listener first, then logs an event named after the
 * callback. The event's attributes are the ad unit and screen merged with maps built from the ad,
 * error or reward. All parameters may be null, so each one is turned into a map through its
 * nullable receiver. The display callback also sends a Firebase "ad_impression" event. Subclasses
 * must call super to keep both the forwarding and the logging.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap

import app.core.logEvent

/**
 * Abstract, so it is only used through a subclass.
 */
abstract class ReportingRewardedAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxRewardedAdListener? = null
) : MaxRewardedAdListener {

    /**
     * Put first in every merged map, so a key of the same name from the ad, error or reward map
     * replaces these values.
     */
    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
        context.logEvent("ad_rewarded_video_load_success", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adListener?.onAdLoadFailed(adUnitId, error)
        context.logEvent("ad_rewarded_video_load_failure", baseAttrs + error.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
        context.logEvent("ad_rewarded_video_impression", baseAttrs + ad.toMap())
        // With a null ad, every string parameter becomes empty and the value becomes 0.0, so the
        // event is still sent.
        Firebase.analytics.logEvent("ad_impression") {
            param("ad_platform", "appLovin")
            param("ad_unit_name", ad?.adUnitId ?: "")
            param("ad_format", ad?.format?.label ?: "")
            param("ad_source", ad?.networkName ?: "")
            param("value", ad?.revenue ?: 0.0)
            param("currency", "USD")
        }
    }

    @CallSuper
    override fun onAdDisplayFailed(
        ad: MaxAd?,
        error: MaxError?
    ) {
        adListener?.onAdDisplayFailed(ad, error)
        // Both maps are merged, and where they share a key the error's value wins because it is
        // added last.
        context.logEvent(
            "ad_rewarded_video_playback_error",
            baseAttrs + ad.toMap() + error.toMap()
        )
    }

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        context.logEvent("ad_rewarded_video_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd?) {
        adListener?.onAdHidden(ad)
        context.logEvent("ad_rewarded_video_closed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoStarted(ad: MaxAd?) {
        adListener?.onRewardedVideoStarted(ad)
        context.logEvent("ad_rewarded_video_started", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        adListener?.onRewardedVideoCompleted(ad)
        context.logEvent("ad_rewarded_video_completed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        adListener?.onUserRewarded(ad, reward)
        // Merge order is base, then ad, then reward, so the reward's values win on a shared key.
        context.logEvent("ad_rewarded_user_rewarded", baseAttrs + ad.toMap() + reward.toMap())
    }
}
