/*
 * Hosts an AppLovin MAX native ad inside a FrameLayout, loading it, rendering it into an inflated
 * layout, reporting analytics events and tearing everything down when the hosting lifecycle ends.
 * makeRequest makes sure the SDK is initialized, creates one MaxNativeAdLoader on the first call
 * and starts a load. The inner AdListener then receives the result: on success it destroys the
 * previous ad, renders the new one into a fresh layout and schedules the next refresh. Ad unit,
 * size and screen must be set before the first request, because their setters ignore changes once
 * a loader exists. destroy, which also runs on ON_DESTROY, cancels the refresh, clears the views
 * and releases the ad and the loader.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.applovin.lib.R
import com.belmerix.utilities.reporting.FirebaseUtilities
import app.core.logEvent
import app.core.setUserProperty
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Also observes the hosting LifecycleOwner, but only when makeRequest or render received a context
 * that is one.
 */
class LifecycleAwareNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleEventObserver {
    /**
     * Holds the wall-clock time in millis of the last successful load. It stays 0 until the first
     * load, and render() never updates it.
     */
    var adLoadedAt: Long = 0
        private set
    /**
     * Created lazily by the first makeRequest or render and reused afterwards. While it is
     * non-null, the guarded setters below refuse changes; only destroy clears it.
     */
    private var adLoader: MaxNativeAdLoader? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The loader is constructed with this id, so a change after the first request is logged and
     * dropped. The init block sets it while no loader exists, so the XML value takes effect.
     */
    var adUnitId: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad unit after a request has been made")
                return
            }

            field = value
        }
    /**
     * A value of 0 means nativeAdViewLayoutRes falls back to the built-in layouts chosen by banner
     * and bannerTiny.
     */
    var adViewLayoutRes = 0
    /**
     * When true, onAttachedToWindow issues a request on its own.
     */
    var autoLoad = false

    @Suppress("CanBeVal")
    var banner = true
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
                return
            }

            field = value
        }

    /**
     * Only has an effect while banner is true; otherwise the full layout is used regardless.
     */
    @Suppress("CanBeVal")
    var bannerTiny = false
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
                return
            }

            field = value
        }
    /**
     * Each token is sent to AdjustUtil on a click or revenue callback, respectively; a null token
     * skips the event.
     */
    var clickToken: String? = null
    var impressionToken: String? = null
    /**
     * Stored in seconds, returned in millis: an XML value of 30 reads as 30000. Anything below
     * MIN_REFRESH_INTERVAL, including 0, disables refreshing.
     */
    var refreshInterval: Long = 0
        get() = TimeUnit.SECONDS.toMillis(field)
    /**
     * Re-requests only while attached, so a detached view stops reloading. The chain continues
     * because each successful load calls startRefreshTimer again.
     */
    private val refresh: () -> Unit = {
        if (isAttachedToWindow) {
            makeRequest(context)
        }
    }

    // single instance so that a posted refresh can be removed again
    private val refreshRunnable = Runnable { refresh() }

    /**
     * Reported as "screen" in every event. It is locked after the first request, like the ad unit.
     */
    @Suppress("CanBeVal")
    var screenName: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad screen after a request has been made")
                return
            }

            field = value
        }
    /**
     * External listener, notified before each analytics event is logged.
     */
    var adListener: NativeAdListener? = null
    private val _adListener = AdListener()

    /**
     * One instance serves as both the revenue listener and the native ad listener. A paid-revenue
     * callback is reported as an impression.
     */
    inner class AdListener : MaxNativeAdListener(), MaxAdRevenueListener {
        // Time of the most recent successful load, sent as loaded_at_ts. It is still 0 if a
        // callback arrives before any load.
        private var lastLoadMillis = 0L

        override fun onAdRevenuePaid(ad: MaxAd) {
            Timber.d("onAdRevenuePaid: ")

            adListener?.onNativeAdImpression(ad)

            impressionToken?.let { AdjustUtil.onAdjustEvent(it) }

            context.logEvent(
                "ad_native_impression", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (ad.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (ad.networkName ?: ""),
                    "network_placement" to (ad.networkPlacement ?: ""),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (ad.waterfall.name ?: ""),
                    "waterfall_test_name" to (ad.waterfall.testName ?: "")
                )
            )
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            Timber.d("onNativeAdClicked: ")

            adListener?.onNativeAdClicked(ad)

            clickToken?.let { AdjustUtil.onAdjustEvent(it) }

            context.logEvent(
                "ad_native_clicked", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (ad.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (ad.networkName ?: ""),
                    "network_placement" to (ad.networkPlacement ?: ""),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (ad.waterfall.name ?: ""),
                    "waterfall_test_name" to (ad.waterfall.testName ?: "")
                )
            )
        }

        // The parameter shadows the outer adUnitId, so the event reads the view's value through
        // this@. No refresh is scheduled here, so a failed load ends the refresh chain.
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.d("onNativeAdLoadFailed: $adUnitId, $error")

            adListener?.onNativeAdLoadFailed(adUnitId, error)

            val waterfall = error.waterfall

            context.logEvent(
                "ad_native_failed", mapOf(
                    "ad_unit" to (this@LifecycleAwareNativeAdView.adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "error_code" to error.code.toString(),
                    "error_msg" to (error.message ?: ""),
                    "waterfall_latency" to waterfall?.latencyMillis.toString(),
                    "waterfall_name" to (waterfall?.name ?: ""),
                    "waterfall_test_name" to (waterfall?.testName ?: "")
                )
            )
        }

        override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
            Timber.d("onNativeAdLoaded: ")

            lastLoadMillis = System.currentTimeMillis()

            adListener?.onNativeAdLoaded(view, ad)

            context.logEvent(
                "ad_native_loaded", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (ad.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (ad.networkName ?: ""),
                    "network_placement" to (ad.networkPlacement ?: ""),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (ad.waterfall.name ?: ""),
                    "waterfall_test_name" to (ad.waterfall.testName ?: "")
                )
            )

            // The lowercased comparison matches the network name in any case. The property and
            // event are set on every such load, not just the first.
            @Suppress("SpellCheckingInspection")
            if (ad.networkName?.lowercase() == "facebook") {
                context.setUserProperty("facebook_user", "true")
                context.logEvent("facebook_user")
            }

            adLoadedAt = System.currentTimeMillis()

            // destroy previous ad
            if (maxAd != null && adLoader != null) {
                // Destroy the native ad - this should only be called when the native ad is removed, or replaced with another native ad.
                adLoader!!.destroy(maxAd)
            }

            // Assigned only after the old ad is destroyed, so the old reference is not lost before
            // it is released.
            maxAd = ad

            // A fresh layout is inflated per ad. removeAllViews drops the placeholder or the
            // previous ad view before the new one is added.
            val adView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
            removeAllViews()
            adLoader?.render(adView, ad)
            addView(adView)

            startRefreshTimer()
        }
    }

    /**
     * The ad currently shown, kept so it can be destroyed when it is replaced or when the view is
     * destroyed. render() does not set it.
     */
    private var maxAd: MaxAd? = null
    /**
     * Example: adViewLayoutRes 0, banner true, bannerTiny true gives nativecustbanner2; banner
     * false gives nativecust whatever bannerTiny is.
     */
    private val nativeAdViewLayoutRes: Int
        get() = if (adViewLayoutRes != 0) {
            adViewLayoutRes
        } else {
            if (banner) {
                if (bannerTiny)
                    R.layout.nativecustbanner2
                else
                    R.layout.nativecustbanner
            } else {
                R.layout.nativecust
            }
        }

    /**
     * Removing the pending runnable before posting keeps only one refresh queued, even if loads
     * arrive close together.
     */
    private fun startRefreshTimer() {
        if (refreshInterval >= MIN_REFRESH_INTERVAL) {
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, refreshInterval)
        }
    }

    /**
     * measures the ad layout without constraints and uses its height as our minimum height
     */
    private fun updateMinimumHeight() {
        // Inflating and measuring can throw, for example on a bad layout id. On failure the
        // existing minimum height is kept and only an error is logged.
        runCatching {
            val tmpView = View.inflate(context, nativeAdViewLayoutRes, null)
            tmpView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            minimumHeight = tmpView.measuredHeight
        }.onFailure { error ->
            Timber.e("updateMinimumHeight: error updating minimum height, ${error.message}")
        }
    }

    /**
     * Steps run in this order: stop the refresh, clear the views, unregister the lifecycle
     * observer, then release the ad before its loader. Because adLoader ends up null, the guarded
     * setters accept values again and a later request builds a new loader.
     */
    @Suppress("SpellCheckingInspection")
    fun destroy() {
        Timber.d("destroy: ")

        removeCallbacks(refreshRunnable)

        removeAllViews()

        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null

        maxAd?.let {
            adLoader?.destroy(it)?.let { maxAd = null }
        }

        adLoader?.let {
            it.destroy()
            adLoader = null
        }
    }

    /**
     * In Firebase Test Lab the view is hidden and nothing loads. An empty ad unit is a no-op. If
     * the SDK is not initialized, this call returns and the init callback repeats it, so only the
     * repeated call loads.
     */
    fun makeRequest(context: Context) {
        if (FirebaseUtilities.isFirebaseTestLab(context.contentResolver)) {
            visibility = GONE
            return
        }

        if (adUnitId.isNullOrEmpty()) {
            return
        }

        // initialize sdk if required
        if (!AppLovinSdk.getInstance(context).isInitialized) {
            AppLovinSdk.getInstance(context).initializeSdk {
                makeRequest(context)
            }
            return
        }

        // create loader if needed
        if (adLoader == null) {
            adLoader = MaxNativeAdLoader(adUnitId, context).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)
                when (context) {
                    is LifecycleOwner -> {
                        // Registers this view so that the owner's ON_DESTROY calls destroy(). A
                        // non-owner context leaves the cleanup to explicit destroy() calls.
                        context.lifecycle.addObserver(this@LifecycleAwareNativeAdView)
                        lifecycleOwner = context
                    }
                }
            }
        }

        // load the ad
        adLoader!!.loadAd()

        // log event
        context.logEvent(
            "ad_native_requested",
            mapOf("ad_unit" to (adUnitId ?: ""), "screen" to (screenName ?: ""))
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in the layout editor preview, so no SDK calls happen there.
        if (isInEditMode) return

        if (autoLoad) {
            var context = context
            // Unwraps ContextWrapper layers to reach the Activity, so the loader gets it and
            // lifecycle registration can apply. If no Activity is found, the loop stops at the
            // first context that is not a wrapper.
            while (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }

            makeRequest(context)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Sets a translucent default background only if the XML did not set one.
        if (background == null) {
            @Suppress("DEPRECATION")
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }

        // A placeholder is shown only when the XML declared no children. It is removed when an ad
        // renders.
        if (childCount == 0) {
            val text = NativeAdUtils.createNativeAdPlaceholderTextView(context)
            addView(text, NativeAdUtils.WRAP_CONTENT_CENTER)
        }

        // Reserves the ad layout's natural height before any ad loads, unless the XML already set
        // a minimum.
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }

        visibility = VISIBLE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged: ${event.name}")

        // ON_DESTROY is the only event acted on.
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy()
        }
    }

    /**
     * Shows an ad that was loaded elsewhere, building the loader from the ad's own unit id. It
     * does not set maxAd, adLoadedAt or adUnitId, and it starts no refresh timer.
     */
    fun render(context: Context, maxAd: MaxAd) {
        // create loader if needed
        if (adLoader == null) {
            adLoader = MaxNativeAdLoader(maxAd.adUnitId, context).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)
                when (context) {
                    is LifecycleOwner -> {
                        context.lifecycle.addObserver(this@LifecycleAwareNativeAdView)
                        lifecycleOwner = context
                    }
                }
            }
        }

        val adView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
        removeAllViews()
        adLoader!!.render(adView, maxAd)
        addView(adView)
    }

    companion object {
        /**
         * Equals 10000 ms, compared against the millis returned by refreshInterval.
         */
        private val MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(10)
        /**
         * Meant for refreshInterval, which is in seconds; 0 falls below the minimum, so refreshing
         * is disabled.
         */
        const val NO_REFRESH = 0
    }

    /**
     * Runs while adLoader is still null, so the guarded setters accept the XML values. With null
     * attrs, every attribute takes the default given here.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LifecycleAwareNativeAdView)

        adUnitId = typedArray.getString(R.styleable.LifecycleAwareNativeAdView_adUnitId)
        adViewLayoutRes = typedArray.getResourceId(R.styleable.LifecycleAwareNativeAdView_eadViewLayoutRes, 0)
        autoLoad = typedArray.getBoolean(R.styleable.LifecycleAwareNativeAdView_autoLoad, false)
        banner = typedArray.getBoolean(R.styleable.LifecycleAwareNativeAdView_banner, true)
        bannerTiny = typedArray.getBoolean(R.styleable.LifecycleAwareNativeAdView_bannerTiny, false)
        screenName = typedArray.getString(R.styleable.LifecycleAwareNativeAdView_screenName)
        refreshInterval = typedArray.getInt(R.styleable.LifecycleAwareNativeAdView_refreshInterval, 0).toLong()
        clickToken = typedArray.getString(R.styleable.LifecycleAwareNativeAdView_clickToken)
        impressionToken = typedArray.getString(R.styleable.LifecycleAwareNativeAdView_impressionToken)

        // The TypedArray has to be recycled once all attributes are read.
        typedArray.recycle()
    }
}
