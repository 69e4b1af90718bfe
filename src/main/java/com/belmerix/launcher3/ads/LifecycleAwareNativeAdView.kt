/*
 * Hosts one MoPub native ad inside a FrameLayout and shows a small placeholder label until an ad
 * arrives. Settings come from XML attributes or setters, and the setters refuse changes once
 * makeRequest has created the MoPubNative loader. makeRequest initialises the SDK if needed,
 * registers renderers and subscribes this view to the given Lifecycle. Results return through
 * onNativeLoad or onNativeFail, and clicks and impressions return through onClick and
 * onImpression, which log to Firebase and optionally to Adjust before passing each callback to the
 * outer listeners. onDestroy runs when the lifecycle is destroyed and releases the loader and any
 * held ads.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeAd.MoPubNativeEventListener
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.belmerix.launcher3.ext.AdViewWrapper
import com.belmerix.utilities.reporting.AdBlockerCheck
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.ads.util.AdjustUtil
import common.Logger

@Keep
class LifecycleAwareNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    LifecycleObserver, MoPubNativeNetworkListener,
    MoPubNativeEventListener {

    /**
     * Like banner, renderers and screen, this setter only logs and drops a new value once
     * mMoPubNative exists, because the loader was already built from the old settings.
     */
    var adUnit: String? = null
        set(adUnit) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad unit after a request has been made")
            } else {
                field = adUnit
            }
        }

    var banner = true
        set(banner) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad size after a request has been made")
            } else {
                field = banner
            }
        }

    var clickToken: String? = null

    var eventListener: MoPubNativeEventListener? = null

    var impressionToken: String? = null

    var networkListener: MoPubNativeNetworkListener? = null

    /**
     * A new array also remeasures the minimum height from its first renderer. A null or empty
     * array falls back to AdHelper's defaults, chosen by banner.
     */
    var renderers: Array<MoPubAdRenderer<*>>? = null
        set(renderers) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the renderers after a request has been made")
            } else {
                field = renderers
                updateMinimumHeight()
            }
        }

    var screen: String? = null
        set(screen) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad screen after a request has been made")
            } else {
                field = screen
            }
        }

    private var mMoPubNative: MoPubNative? = null

    private var mNativeAd: NativeAd? = null

    /**
     * Holds an ad that loaded while the view was detached so that onDestroy can still destroy it.
     * A later detached load destroys it and takes its place.
     */
    private var mDroppedAd: NativeAd? = null

    /**
     * The attributes go through the property setters, and mMoPubNative is still null at this
     * point, so every value is accepted.
     */
    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LifecycleAwareNativeAdView)
            adUnit = array.getString(R.styleable.LifecycleAwareNativeAdView_nativeAdUnit)
            banner = array.getBoolean(R.styleable.LifecycleAwareNativeAdView_nativeBanner, banner)
            screen = array.getString(R.styleable.LifecycleAwareNativeAdView_nativeScreen)
            clickToken = array.getString(R.styleable.LifecycleAwareNativeAdView_nativeClickToken)
            impressionToken = array.getString(R.styleable.LifecycleAwareNativeAdView_nativeImpressionToken)
            array.recycle()
        }
    }

    private fun onAdjustEvent(adjustToken: String) {
        try {
            AdjustUtil.onAdjustEvent(adjustToken)
        } catch (e: Exception) {
            Logger.error("onAdjustEvent: error logging adjust event, " + e.message)
        }
    }

    /**
     * Explicit params take precedence. ad_unit and screen are filled from the view only when the
     * caller did not pass them and the view's value is non-empty. For example, onNativeLoad passes
     * ad.adUnitId, so the view's own adUnit is not used. With no properties the event is logged
     * through logEvent. Exceptions are logged and never rethrown.
     */
    private fun onEvent(eventName: String, vararg params: Pair<String, String>) {
        try {
            val props = hashMapOf(*params)
            if (!props.containsKey("ad_unit")) {
                if (!adUnit.isNullOrEmpty()) {
                    props["ad_unit"] = adUnit!!
                }
            }
            if (!props.containsKey("screen")) {
                if (!screen.isNullOrEmpty()) {
                    props["screen"] = screen!!
                }
            }
            FirebaseRequests.getInstance(context)?.run {
                if (props.isNotEmpty()) {
                    logEventWithAttributes(eventName, props)
                } else {
                    logEvent(eventName)
                }
            }
        } catch (e: Exception) {
            Logger.error("onEvent: error logging event, " + e.message)
        }
    }

    /**
     * Builds a throwaway view from the first renderer and measures it with unspecified specs
     * (measure(0, 0)) to set the height before any ad loads. Any failure is logged, and the height
     * stays unchanged.
     */
    private fun updateMinimumHeight() {
        try {
            val renderer = if (renderers.isNullOrEmpty())
                if (banner) AdHelper.bannerRenderers()[0] else AdHelper.largeRenderers()[0]
            else renderers!![0]
            val v = renderer.createAdView(context, this)
            v.measure(0, 0)
            minimumHeight = v.measuredHeight
        } catch (e: Exception) {
            Logger.error("updateMinimumHeight: error updating minimum height, " + e.message)
        }
    }

    /**
     * Does nothing when adUnit is null or empty. If the SDK is not ready, it initialises the SDK
     * with this ad unit and calls itself again from the completion callback. Only the first call
     * builds the loader, registers renderers and adds the lifecycle observer; later calls reuse
     * the loader and just issue a new request.
     */
    fun makeRequest(lifecycle: Lifecycle) {
        // When ads are blocked, the view is hidden and no request is made.
        if (AdBlockerCheck.isAdBlocked(context.contentResolver)) {
            visibility = GONE
        } else if (!adUnit.isNullOrEmpty()) {
            if (MoPub.isSdkInitialized()) {
                if (mMoPubNative == null) {
                    mMoPubNative = MoPubNative(context, adUnit!!, this)
                    for (r in if (renderers.isNullOrEmpty())
                        if (banner) AdHelper.bannerRenderers() else AdHelper.largeRenderers() else renderers!!) {
                        mMoPubNative!!.registerAdRenderer(r)
                    }
                    mMoPubNative!!.setLocalExtras(mapOf(Pair("native_banner", banner)))
                    lifecycle.addObserver(this)
                }
                mMoPubNative!!.makeRequest(
                    RequestParameters.Builder().desiredAssets(
                        if (banner) AdHelper.BANNER_ASSETS else AdHelper.LARGE_ASSETS
                    ).build()
                )
            } else {
                MoPub.initializeSdk(
                    context, SdkConfiguration.Builder(adUnit!!).build()
                ) { makeRequest(lifecycle) }
            }
        }
    }

    /**
     * MoPubNativeEventListener
     */
    override fun onClick(view: View) {
        // Logs to Firebase first, then to Adjust only when the token is non-empty, then informs
        // the outer listener; onImpression follows the same order.
        onEvent("ad_native_clicked")
        if (!clickToken.isNullOrEmpty()) {
            onAdjustEvent(clickToken!!)
        }
        eventListener?.onClick(view)
    }

    /**
     * The observer is added only in makeRequest, so a view that never made a request gets no call
     * from the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (mMoPubNative != null) {
            mMoPubNative!!.destroy()
        }
        mNativeAd?.destroy()
        mNativeAd = null
        mDroppedAd?.destroy()
        mDroppedAd = null
        // This also removes the placeholder label and leaves the view empty.
        removeAllViews()
    }

    /**
     * View
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Defaults apply only when the layout supplied none: a translucent background, a centred
        // advertisement label and a measured minimum height.
        if (background == null) {
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }
        if (childCount == 0) {
            val tv = TextView(context, null, android.R.attr.textAppearanceSmall)
            tv.setShadowLayer(1f, 1f, 1f, Color.parseColor("#80BCBCBC"))
            tv.setTextColor(Color.parseColor("#80787878"))
            tv.text = tv.context.getString(R.string.advertisement)
            addView(tv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }
        // Visibility is reset here, so a view set to GONE earlier becomes visible again when
        // inflation finishes.
        visibility = VISIBLE
    }

    /**
     * MoPubNativeEventListener
     */
    override fun onImpression(view: View) {
        onEvent("ad_native_impression")
        if (!impressionToken.isNullOrEmpty()) {
            onAdjustEvent(impressionToken!!)
        }
        eventListener?.onImpression(view)
    }

    override fun onNativeFail(errorCode: NativeErrorCode?) {
        if (errorCode == null) {
            Logger.error("onNativeFail: invalid error code")
            visibility = GONE
        } else {
            onEvent(
                "ad_native_failed",
                "error_msg" to errorCode.name,
                "error_code" to errorCode.intCode.toString()
            )
            // On failure a detached view keeps its visibility, while a null error code hides the
            // view whether it is attached or not.
            if (isAttachedToWindow) {
                visibility = GONE
            }
        }
        networkListener?.onNativeFail(errorCode)
    }

    /**
     * MoPubNativeNetworkListener
     */
    override fun onNativeLoad(ad: NativeAd?) {
        if (ad == null) {
            Logger.error("onNativeLoad: invalid native ad")
            visibility = GONE
        } else {
            onEvent(
                "ad_native_loaded",
                "ad_unit" to ad.adUnitId,
                "class_name" to ad.moPubAdRenderer::class.java.simpleName
            )
            FirebaseRequests.getInstance(context)?.let {
                if (ad.moPubAdRenderer is FacebookAdRenderer) {
                    // The facebook_user property is set and the event is logged only while the
                    // property still reads null, so normally only on the first Facebook-rendered
                    // ad.
                    if (it.getUserProperty("facebook_user") == null) {
                        it.setUserProperty("facebook_user", "true")
                        onEvent("facebook_user")
                    }
                }
            }
            // Only an attached view renders the ad: it prepares and renders the ad view, destroys
            // the previously shown ad and swaps in the new one. Detached loads are kept in
            // mDroppedAd and never shown.
            if (isAttachedToWindow) {
                ad.setMoPubNativeEventListener(this)
                val v = ad.createAdView(context, this)
                ad.prepare(v)
                ad.renderAdView(v)
                removeAllViews()
                mNativeAd?.destroy()
                mNativeAd = ad
                addView(AdViewWrapper.wrap(v))
                visibility = VISIBLE
            } else {
                mDroppedAd?.destroy()
                mDroppedAd = ad
            }
        }
        // The outer listener is informed in every case, including when the ad is null.
        networkListener?.onNativeLoad(ad)
    }

}
