/*
 * Wraps one MAX interstitial ad unit for a single screen and reports what happens to it. The class
 * registers itself as the MAX listener when it loads. Each callback updates isLoading and
 * isLoaded, forwards to the optional listener from setListener, and logs an analytics event built
 * from getBaseAttributes; clicks and impressions also send Adjust events. loadAd(lifecycle) also
 * observes the lifecycle, so ON_DESTROY destroys the ad. loadAd() skips Test Lab devices and
 * initializes the SDK first when needed. show calls showAd without checking isLoaded.
 */
package com.belmerix.ads.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.applovin.lib.R
import com.belmerix.utilities.reporting.FirebaseUtilities

import app.core.firebaseRequests
import app.core.logEvent

import timber.log.Timber

class InterstitialAd(private val activity: AppCompatActivity, private val adUnitId: String, val screenName: String) : LifecycleObserver, InterstitialAdListener {

    private val interstitial: MaxInterstitialAd = MaxInterstitialAd(adUnitId, activity)
    private var adListener: InterstitialAdListener? = null
    /**
     * Time in milliseconds of the last onAdLoaded. It is 0 until the first load and keeps that
     * time across later requests until the next load succeeds.
     */
    private var loadedAt: Long = 0

    /**
     * Set to true only by onAdLoaded; every other callback and each new request reset it to false.
     */
    var isLoaded: Boolean = false
    var isLoading: Boolean = false

    // includes (id) 'userId-<load-time>' when a user id is available
    private fun getBaseAttributes(interstitial: MaxInterstitialAd): MutableMap<String,String> {
        // A new map is built on each call, so callers can add error fields without affecting other
        // events.
        val attributes = mutableMapOf(
            "aff" to "Max",
            "screen" to screenName,
            "ad_unit" to adUnitId,
            "ad_type" to MaxAdFormat.INTERSTITIAL.displayName,
            "class_name" to interstitial.toString()
        )

        // Example: user id u1 and loadedAt 5000 give the id u1-5000. Before the first load the id
        // ends in -0, and a new request logs the previous load's time.
        activity.firebaseRequests?.let {
            it.getUserProperty("user_id")?.let { userId ->
                attributes["id"] = "$userId-$loadedAt"
            }
        }

        return attributes
    }

    // destroy the ad together with the lifecycle owner
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        interstitial.destroy()
    }

    // observe the lifecycle and load the ad
    fun loadAd(lifecycle: Lifecycle?): InterstitialAd {
        // With a null lifecycle nothing is observed, and the owner has to call destroy itself.
        lifecycle?.addObserver(this)

        return loadAd()
    }

    /**
     * Each callback first updates the flags, then forwards to the caller's listener, then logs, so
     * listener code already sees the new flag values.
     */
    override fun onAdClicked(ad: MaxAd) {
        isLoading = false
        isLoaded = false
        adListener?.onAdClicked(ad)
        activity.logEvent("ad_interstitial_clicked", getBaseAttributes(interstitial))

        // The string resource holds the Adjust event token; apply passes it on, and its result is
        // not used.
        activity.getString(R.string.adjustInterstitialClicked).apply (AdjustUtil::onAdjustEvent)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        isLoading = false
        isLoaded = false

        adListener?.onAdDisplayFailed(ad, error)
        activity.logEvent("ad_interstitial_display_failed", getBaseAttributes(interstitial).apply {
            // The error code is logged as a string, with 0 and "unknown" as fallbacks.
            put("error_code", error?.code?.toString() ?: 0.toString())
            put("error_msg", error?.message ?: "unknown")
        })
    }

    override fun onAdDisplayed(ad: MaxAd) {
        isLoading = false
        isLoaded = false

        adListener?.onAdDisplayed(ad)
        activity.logEvent("ad_interstitial_impression", getBaseAttributes(interstitial))
        activity.getString(R.string.adjustInterstitialImpression).apply (AdjustUtil::onAdjustEvent)
    }

    override fun onAdHidden(ad: MaxAd) {
        isLoading = false
        isLoaded = false

        adListener?.onAdHidden(ad)
        activity.logEvent("ad_interstitial_closed", getBaseAttributes(interstitial))

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoading = false
        isLoaded = false
        adListener?.onAdLoadFailed(adUnitId, error)
        activity.logEvent("ad_interstitial_failed", getBaseAttributes(interstitial).apply {
            put("error_code", error?.code?.toString() ?: 0.toString())
            put("error_msg", error?.message ?: "unknown")
        })
    }

    override fun onAdLoaded(ad: MaxAd) {
        isLoading = false
        isLoaded = true
        // The time is set before logging, so the loaded event's id carries this load's time.
        loadedAt = System.currentTimeMillis()
        adListener?.onAdLoaded(ad)
        activity.logEvent("ad_interstitial_loaded", getBaseAttributes(interstitial))
    }

    fun setListener(adListener: InterstitialAdListener?) {
        this.adListener = adListener
    }

    fun show() {
        interstitial.showAd()
    }

    fun loadAd(): InterstitialAd {
        // On Test Lab devices nothing is requested, and the flags keep their current values.
        if (FirebaseUtilities.isFirebaseTestLab(activity.contentResolver)) {
            Timber.d("loadAd: in FirebaseTestLab, not showing ads")
        } else if (AppLovinSdk.getInstance(activity).isInitialized) {
            isLoading = true
            isLoaded = false
            // The listener is set before loadAd, so the load callbacks reach this object.
            interstitial.setListener(this)
            interstitial.loadAd()
            activity.logEvent("ad_interstitial_requested", getBaseAttributes(interstitial))
        } else {
            // After the SDK finishes initializing, the callback runs loadAd again. That call takes
            // the request branch if the SDK now reports that it is initialized.
            AppLovinSdk.initializeSdk(activity) { loadAd() }
        }

        return this
    }
}
