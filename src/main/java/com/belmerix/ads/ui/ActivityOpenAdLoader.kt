/*
 * Keeps one native ad loaded ahead of an activity opening and tracks whether that ad is still
 * fresh. The constructor builds the loader and attaches a single reporting listener as both its
 * revenue listener and its native-ad listener. That listener's callbacks store or clear the ad,
 * reset the loading flag and stamp the load time. Callers start with loadAd, check isLoaded, then
 * render and later destroy the ad through the same loader.
 */
package com.belmerix.ads.ui

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ActivityOpenAdLoader(
        val context: Context,
        val adUnitId: String
) {
    private var adLoader: MaxNativeAdLoader? = null
    var adLoadedAt: Long = 0
    private val adAge: Long
        get() = System.currentTimeMillis() - adLoadedAt
    /**
     * An ad counts as expired 30 minutes after its load time, so isLoaded turns false even while
     * maxAd is still set.
     */
    private val isAdExpired: Boolean
        get() = adAge > TimeUnit.MINUTES.toMillis(30)
    var isLoading: Boolean = false
    val isLoaded: Boolean
        get() = maxAd != null && !isAdExpired
    var maxAd: MaxAd? = null
    var targetName: String? = null
    init {
        val tempLoader = MaxNativeAdLoader(adUnitId, context);
        val adUnitIdC = tempLoader.adUnitId;

        val adLoaderListener = object : ReportingNativeAdListener(
                context,
                adUnitIdC,
                "activity_open"
        ) {
            // The listener reads this each time it reports, so it carries whatever targetName
            // holds at that moment.
            override val additionalAttrs: Map<String, String>
                get() {
                return mapOf(
                        "target" to (targetName ?: "")
                )
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error);
                Timber.e("onNativeAdLoadFailed: ${adUnitId}, ${error}");
                maxAd = null
                isLoading = false
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                Timber.d("onNativeAdLoaded: ${ad}");
                maxAd = ad
                isLoading = false
                adLoadedAt = System.currentTimeMillis()
            }
        }
        tempLoader.setRevenueListener(adLoaderListener)
        tempLoader.setNativeAdListener(adLoaderListener)
        adLoader = tempLoader;
    }

    fun destroy() = adLoader?.destroy()
    /**
     * isLoading is set only after the load call returns; when the loader is null nothing runs and
     * the result is null.
     */
    fun loadAd() = adLoader?.run {
        loadAd()
        isLoading = true
    }

    fun render(
            nativeAdView: MaxNativeAdView,
            ad: MaxAd
    ) = adLoader?.render(nativeAdView, ad)

    fun destroy(ad: MaxAd) = adLoader?.destroy(ad)
}
