/*
 * Binds the assets of a Facebook Audience Network native ad, media view included, to fixed view
 * ids in a layout chosen by the caller, and passes the binder to the MoPub Facebook renderer.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.mopub.nativeads.FacebookAdRenderer;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class FacebookNativeAdRenderer extends FacebookAdRenderer {
    public FacebookNativeAdRenderer(@LayoutRes int layoutId) {
        super(new FacebookViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .advertiserNameId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .mediaViewId(AdResourceIds.ad_image)
                .adIconViewId(AdResourceIds.ad_icon)
                .adChoicesRelativeLayoutId(AdResourceIds.ad_privacy_info)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .sponsoredNameId(AdResourceIds.ad_disclaimer)
                .build());
    }
}
