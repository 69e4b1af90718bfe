package com.belmerix.launcher3.ads

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belmerix.launcher3.ads.renderer.AdMobNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.AdMobNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.FacebookNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.FacebookNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.MoPubNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.MopubNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.VerizonNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.VerizonNativeBannerRenderer
import com.belmerix.utilities.reporting.AdBlockerCheck
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.RequestParameters.NativeAdAsset
import java.util.EnumSet

/**
 * The MoPub native ad renderers and requested assets, in a banner form (icon, title, text) and a
 * large form (with the main image).
 */
object AdHelper {

    @JvmField
    val BANNER_ASSETS: EnumSet<NativeAdAsset> = EnumSet.of(
        NativeAdAsset.TITLE, NativeAdAsset.TEXT, NativeAdAsset.ICON_IMAGE,
        NativeAdAsset.CALL_TO_ACTION_TEXT, NativeAdAsset.SPONSORED
    )

    @JvmField
    val LARGE_ASSETS: EnumSet<NativeAdAsset> = EnumSet.of(
        NativeAdAsset.TITLE, NativeAdAsset.TEXT, NativeAdAsset.ICON_IMAGE, NativeAdAsset.MAIN_IMAGE,
        NativeAdAsset.CALL_TO_ACTION_TEXT, NativeAdAsset.SPONSORED
    )

    @JvmStatic
    fun bannerRenderers(): Array<MoPubAdRenderer<*>> = arrayOf(
        MopubNativeBannerRenderer(R.layout.native_ad_banner),
        AdMobNativeBannerRenderer(R.layout.native_ad_banner),
        FacebookNativeBannerRenderer(R.layout.native_ad_banner),
        VerizonNativeBannerRenderer(R.layout.native_ad_banner)
    )

    @JvmStatic
    fun largeRenderers(): Array<MoPubAdRenderer<*>> = arrayOf(
        MoPubNativeAdRenderer(R.layout.native_ad_large),
        AdMobNativeAdRenderer(R.layout.native_ad_large),
        FacebookNativeAdRenderer(R.layout.native_ad_large),
        VerizonNativeAdRenderer(R.layout.native_ad_large)
    )

    /**
     * Requests the ads of a list for the ad unit, in the banner or large form. Nothing is requested
     * when the unit is empty or ads are blocked; a first request initializes the SDK and loads once
     * it is ready, if the owner is still alive.
     */
    @JvmStatic
    fun loadAds(owner: LifecycleOwner, adapter: MoPubRecyclerAdapter?, adUnit: String?, banner: Boolean) {
        val context = if (owner is Fragment) owner.requireContext() else owner as Context
        if (adUnit.isNullOrEmpty() || AdBlockerCheck.isAdBlocked(context.contentResolver)) return
        val params = RequestParameters.Builder().desiredAssets(if (banner) BANNER_ASSETS else LARGE_ASSETS).build()
        if (MoPub.isSdkInitialized()) {
            adapter?.loadAds(adUnit, params)
        } else {
            MoPub.initializeSdk(context, SdkConfiguration.Builder(adUnit).build()) {
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) adapter?.loadAds(adUnit, params)
            }
        }
    }
}
