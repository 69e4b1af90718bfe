/*
 * Binds Verizon native ad assets to a compact layout chosen by the caller through the MoPub
 * Verizon renderer. The mapping equals VerizonNativeAdRenderer's without the main image view.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;

import com.mopub.nativeads.ViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class VerizonNativeBannerRenderer extends com.mopub.nativeads.VerizonNativeAdRenderer {
    public VerizonNativeBannerRenderer(int layoutId) {
        super(new ViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .iconImageId(AdResourceIds.ad_icon)
                .sponsoredTextId(AdResourceIds.ad_disclaimer)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info)
                .build());
    }
}
