/*
 * Sets the same title, body, advertiser, call-to-action, icon, media and options view ids on an
 * AppLovin MAX native ad binder builder, and each subclass chooses only the layout. The companion
 * builds a binder from a fresh builder on every call. Medium and Banner use the layouts the
 * adapter wrapper falls back to.
 */
package com.belmerix.ads.ui.binding

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.applovin.lib.R

@Keep
sealed class MaxNativeAdViewBindings private constructor(
    @LayoutRes adLayoutResId: Int
) : MaxNativeAdViewBinder.Builder(adLayoutResId) {

    init {
        setTitleTextViewId(R.id.viewIdK)
        setBodyTextViewId(R.id.viewIdF)
        setAdvertiserTextViewId(R.id.viewIdE)
        setCallToActionButtonId(R.id.viewIdG)
        setIconImageViewId(R.id.viewIdH)
        setMediaContentViewGroupId(R.id.viewIdI)
        setOptionsContentViewGroupId(R.id.viewIdJ)
    }

    class Medium : MaxNativeAdViewBindings(R.layout.layoutIdD)

    class Banner : MaxNativeAdViewBindings(R.layout.layoutIdE)

    class BannerTiny : MaxNativeAdViewBindings(R.layout.layoutIdF)

    /**
     * A custom layout must contain views with the ids set in init.
     */
    class Custom(
        @LayoutRes adLayoutResId: Int
    ) : MaxNativeAdViewBindings(adLayoutResId)

    companion object {

        @JvmStatic
        fun banner() = Banner().build()

        @JvmStatic
        fun bannerTiny() = BannerTiny().build()

        @JvmStatic
        fun custom(@LayoutRes adLayoutResId: Int) = Custom(adLayoutResId).build()

        @JvmStatic
        fun medium() = Medium().build()
    }
}
