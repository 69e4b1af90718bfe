/*
 * Binds the assets of a MoPub static native ad, main image included, to fixed view ids in a layout
 * chosen by the caller, and passes the binder to the MoPub static renderer.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class MoPubNativeAdRenderer extends MoPubStaticNativeAdRenderer {
    public MoPubNativeAdRenderer(@LayoutRes int layoutId) {
        super(new ViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .mainImageId(AdResourceIds.ad_image)
                .iconImageId(AdResourceIds.ad_icon)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info)
                .sponsoredTextId(AdResourceIds.ad_disclaimer)
                .build());
    }
}
