/*
 * Shows one shared interstitial ad through a dedicated activity. The companion holds a single ad
 * and a single outside listener, shared by all instances. loadAd replaces both and starts loading
 * only if the AppLovin SDK is already initialized, and showAd launches this activity. The activity
 * finishes at once unless the ad for its screen name is loaded; otherwise it waits one second,
 * takes over the ad's listener and shows it. It passes each callback on to the outside listener
 * and finishes after the ad is hidden or fails to display.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.view.InterstitialAd
import com.belmerix.ads.view.InterstitialAdListener
import com.belmerix.applovin.lib.R
import kotlin.jvm.JvmStatic

class InterstitialActivity : AppCompatActivity(), InterstitialAdListener {
    companion object {
        private var interstitialAd: InterstitialAd? = null
        private var adListener: InterstitialAdListener? = null
        @JvmStatic
        fun destroyAd(screenName: String?) {
            // Only the ad registered under this screen name is destroyed; an ad stored for any
            // other name is left as it is.
            if (interstitialAd?.screenName == screenName) {
                interstitialAd?.destroy()
            }
        }

        @JvmStatic
        fun isLoaded(screenName: String?): Boolean {
            return interstitialAd?.run {
                this.screenName == screenName && isLoaded
            } ?: false
        }

        @JvmStatic
        fun isLoading(screenName: String?): Boolean {
            return interstitialAd?.run {
                this.screenName == screenName && isLoading
            } ?: false
        }

        @JvmStatic
        fun loadAd(
                activity: AppCompatActivity,
                adUnitId: String,
                screenName: String,
                adListener: InterstitialAdListener? = null
        ) {
            // Each call replaces the stored ad and listener, so only the latest screen name is
            // tracked.
            this@Companion.adListener = adListener
            interstitialAd = InterstitialAd(
                    activity,
                    adUnitId,
                    screenName
            ).apply {
                setListener(adListener)
            }
            if (AppLovinSdk.getInstance(activity).isInitialized) {
                interstitialAd?.loadAd(activity.lifecycle)
            }
        }

        @JvmStatic
        fun showAd(activity: Activity) {
            activity.startActivity(
                    Intent(
                            activity,
                            InterstitialActivity::class.java
                    )
            )
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val screenName: String?
        get() = interstitialAd?.screenName
    /**
     * This runs one second after onPostCreate, and the activity just closes if no ad is stored by
     * then. Pointing the ad's listener at this activity sends the show callbacks through the
     * forwarding methods below.
     */
    private val showAndFinishRunnable = Runnable {
        if (interstitialAd != null) {
            interstitialAd!!.setListener(this)
            interstitialAd!!.show()
        } else {
            finish()
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        adListener?.onAdClicked(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        interstitialAd?.destroy()
        adListener?.onAdDisplayFailed(ad, error)
        finish()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitialAd?.destroy()
        adListener?.onAdHidden(ad)
        finish()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        interstitialAd?.destroy()
        adListener?.onAdLoadFailed(adUnitId, error)
    }

    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(ad)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoaded(screenName)) {
            setContentView(R.layout.activity_interstitial)
        } else {
            finish()
        }
    }

    // Back navigation is ignored while the ad is pending
    override fun onBackPressed() {}
    override fun onPause() {
        super.onPause()
        // Leaving the foreground cancels a show that is still pending and closes the activity, so
        // that show is not started after the screen was left.
        handler.removeCallbacks(showAndFinishRunnable)
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The loaded check runs again here, right before the one-second delayed show is scheduled.
        if (isLoaded(screenName)) {
            handler.postDelayed(showAndFinishRunnable, 1000)
        } else {
            finish()
        }
    }
}
