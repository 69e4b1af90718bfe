package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.applovin.lib.R

/**
 * Shown between a tap and the screen it opens while an "activity open" native ad is loaded: the ad
 * over the whole screen, then the target screen once the user closes it.
 */
class ActivityOpenAdActivity : AppCompatActivity() {
    companion object {
        /**
         * A single shared loader, replaced when another ad unit is asked for.
         */
        private var adLoader: ActivityOpenAdLoader? = null
        private var targetIntent: Intent? = null

        /**
         * Preloads a native ad for the unit unless one is already loaded or loading.
         */
        fun loadAd(context: Context, adUnitId: String, screenName: String?) {
            val loader = adLoader?.takeIf { it.adUnitId == adUnitId }
                ?: ActivityOpenAdLoader(context.applicationContext, adUnitId).also {
                    adLoader?.destroy()
                    adLoader = it
                }
            if (!loader.isLoaded && !loader.isLoading) {
                loader.loadAd()
            }
        }

        /**
         * Opens the intent behind the loaded ad, or directly when none is loaded. Returns true
         * only when the ad is shown.
         */
        fun start(activity: Activity, intent: Intent, screenName: String? = null, source: String? = null): Boolean {
            val loader = adLoader
            if (loader == null || !loader.isLoaded) {
                activity.startActivity(intent)
                return false
            }
            loader.targetName = source
            targetIntent = intent
            activity.startActivity(Intent(activity, ActivityOpenAdActivity::class.java))
            return true
        }

        fun destroy() {
            adLoader?.destroy()
            adLoader = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loader = adLoader
        val ad = loader?.maxAd
        if (ad == null) {
            openTarget()
            return
        }
        setContentView(R.layout.activity_open_ad)
        val adView = NativeAdUtils.createNativeAdView(this, R.layout.native_ad_view)
        loader.render(adView, ad)
        // The ad is shown once; the next tap needs a fresh load.
        loader.maxAd = null
        findViewById<ViewGroup>(R.id.ad_container).addView(adView)
        findViewById<View>(R.id.close_button).setOnClickListener { openTarget() }
    }

    override fun onBackPressed() {
        openTarget()
    }

    private fun openTarget() {
        targetIntent?.let { startActivity(it) }
        targetIntent = null
        finish()
    }
}
