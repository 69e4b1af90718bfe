/*
 * Builds the views used to show AppLovin MAX native ads and works out how much space they take. A
 * container is sized from an unconstrained measure of the ad layout and shows loading text until
 * the ad arrives. The ad view itself comes from a binder that maps the layout's fixed view ids to
 * ad assets. getAdSpacing measures the same kind of layout in the same way and divides the screen
 * height by that height, falling back to a default when anything throws. Every function is
 * stateless apart from the shared WRAP_CONTENT_CENTER params.
 */
package com.belmerix.ads.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.applovin.lib.R

import kotlin.math.ceil

import timber.log.Timber

object NativeAdUtils {

    /**
     * One LayoutParams instance is shared by every caller, so changing its fields changes them for
     * every later addView that uses it.
     */
    val WRAP_CONTENT_CENTER: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    /**
     * Fallback value that getAdSpacing returns when measuring fails.
     */
    private const val DEFAULT_BANNER_AD_SPACING = 8

    /**
     * Create a basic container view that will hold an AppLovin [MaxNativeAdView]
     */
    fun createNativeAdContainerView(context: Context, @LayoutRes nativeAdViewLayoutRed: Int) : FrameLayout {
        // container for the native ad
        val container = FrameLayout(context).apply {
            // The container is full width and its height follows its content, so the minimum
            // height set below decides its size while it is empty.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // get the ad's base measurements
        val adView = View.inflate(context, nativeAdViewLayoutRed, null).apply {
            // UNSPECIFIED specs of size 0 let the layout report its natural size; this inflated
            // view is only measured and is never added to the container.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(widthMeasureSpec, heightMeasureSpec)
        }

        // set the inflated view's height as the default placeholder height
        container.minimumHeight = adView.measuredHeight
        // Until an ad is added, the container shows only this centred loading text, inside a box
        // at least as tall as the measured ad layout.
        container.addView(
            createNativeAdPlaceholderTextView(context),
            WRAP_CONTENT_CENTER
        )
        return container
    }

    /**
     * Create the text view that should show while the ad is loading (placeholder).
     */
    fun createNativeAdPlaceholderTextView(context: Context): TextView {
        // textAppearanceSmall is passed as the default style attribute, so the text size comes
        // from the theme.
        val adPlaceholderTextView = TextView(context,null, android.R.attr.textAppearanceSmall).apply {
            setShadowLayer(1f, 1f, 1f, Color.parseColor("#80BCBCBC"))
            setTextColor(Color.parseColor("#80787878"))
            text = context.getString(R.string.loading_ad)
        }

        return adPlaceholderTextView
    }

    /**
     * Create an AppLovin [MaxNativeAdView]
     */
    fun createNativeAdView(context: Context, @LayoutRes nativeAdViewLayoutRed: Int): MaxNativeAdView {
        // Each call inflates a new copy of the layout through the binder, so binders and ad views
        // are never shared between calls.
        val binder = createNativeAdViewBinder(
            context,
            nativeAdViewLayoutRed
        )
        return MaxNativeAdView(
            binder,
            context
        )
    }

    /**
     * Inflate the given layout and bind its views for a native ad
     */
    fun createNativeAdViewBinder(context: Context, @LayoutRes nativeAdViewLayoutRed: Int) : MaxNativeAdViewBinder {

        return MaxNativeAdViewBinder.Builder(
            LayoutInflater.from(context).inflate(
                nativeAdViewLayoutRed,
                null
            )
        ).apply {
            // Each id names the view in the inflated layout that receives that ad asset; the ids
            // come from this library's R class.
            setTitleTextViewId(R.id.title_text_view)
            setBodyTextViewId(R.id.body_text_view)
            setAdvertiserTextViewId(R.id.advertiser_text_view)
            setIconImageViewId(R.id.icon_image_view)
            setMediaContentViewGroupId(R.id.media_view_container)
            setOptionsContentViewGroupId(R.id.ad_options_view)
            setCallToActionButtonId(R.id.cta_button)
        }.build()
    }

    /**
     * Measures the height of a [View] created by [layoutResId] and divides the screen height by
     * that value (rounded up for an [Activity]). Returns [i] if the view cannot be measured.
     */
    fun getAdSpacing(context: Context, @LayoutRes layoutResId: Int, i: Int = DEFAULT_BANNER_AD_SPACING): Int {
        try {
            // This uses the same unconstrained measure as the container, which gives the layout's
            // natural height in pixels.
            val adView = View.inflate(context, layoutResId, null).apply {
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                measure(widthMeasureSpec, heightMeasureSpec)
            }

            return with (context) {
                // Example with a 2400 px screen and a 700 px layout: an Activity gets ceil(3.43) =
                // 4, while any other Context gets 2400 / 700 = 3, because integer division drops
                // the fraction.
                val adSpacing = if (this is Activity) {
                    val realSize = Point()
                    // getRealSize fills the Point with the full size of the Activity's default
                    // display.
                    windowManager.defaultDisplay.getRealSize(realSize)
                    ceil(realSize.y.toDouble().div(adView.measuredHeight)).toInt()
                } else {
                    // A measured height of 0 makes this integer division throw
                    // ArithmeticException, which the catch turns into the fallback.
                    resources.displayMetrics.heightPixels / adView.measuredHeight
                }
                Timber.d("getAdSpacing: %d", adSpacing)
                adSpacing
            }

        } catch (e: Exception) {
            // Any exception thrown while inflating, measuring or dividing is logged, and i is
            // returned in place of a count.
            Timber.e("getAdSpacing: error measuring view, ${e.message}")
            return i
        }
    }
}
