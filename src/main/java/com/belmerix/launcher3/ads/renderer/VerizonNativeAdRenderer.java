/*
 * Binds the assets of a Verizon native ad, main image included, to fixed view ids in a layout
 * chosen by the caller. The binder goes to the MoPub Verizon renderer, which this class extends
 * under the same simple name, so the superclass is fully qualified.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.mopub.nativeads.ViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class VerizonNativeAdRenderer extends com.mopub.nativeads.VerizonNativeAdRenderer {
    public VerizonNativeAdRenderer(@LayoutRes int layoutId) {
        super(new ViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .mainImageId(AdResourceIds.ad_image)
                .iconImageId(AdResourceIds.ad_icon)
                .sponsoredTextId(AdResourceIds.ad_disclaimer)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info)
                .build());
    }
}
