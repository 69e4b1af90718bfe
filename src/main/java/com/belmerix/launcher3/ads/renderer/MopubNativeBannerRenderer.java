/*
 * Binds MoPub static native ad assets to a compact layout chosen by the caller for the MoPub
 * static renderer. The mapping is MoPubNativeAdRenderer's without the main image, so only icon,
 * title, text, call to action, privacy icon and sponsored text are filled.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class MopubNativeBannerRenderer extends MoPubStaticNativeAdRenderer {

    public MopubNativeBannerRenderer(int layoutId) {
        super(new ViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .iconImageId(AdResourceIds.ad_icon)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info)
                .sponsoredTextId(AdResourceIds.ad_disclaimer)
                .build());
    }

}
