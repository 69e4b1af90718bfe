package com.belmerix.launcher3.ads

import com.belmerix.launcher3.ads.renderer.AdMobNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.AdMobNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.FacebookNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.FacebookNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.MoPubNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.MopubNativeBannerRenderer
import com.belmerix.launcher3.ads.renderer.VerizonNativeAdRenderer
import com.belmerix.launcher3.ads.renderer.VerizonNativeBannerRenderer
import com.mopub.nativeads.MoPubAdRenderer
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
}
