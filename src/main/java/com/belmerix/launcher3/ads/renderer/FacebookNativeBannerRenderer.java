/*
 * Binds Facebook native ad assets to a compact layout chosen by the caller for the MoPub Facebook
 * renderer. It matches FacebookNativeAdRenderer without the media view, and title and advertiser
 * name again share the ad_title view.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;

import com.mopub.nativeads.FacebookAdRenderer;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class FacebookNativeBannerRenderer extends FacebookAdRenderer {
    public FacebookNativeBannerRenderer(int layoutId) {
        super(new FacebookViewBinder.Builder(layoutId)
                .titleId(AdResourceIds.ad_title)
                .advertiserNameId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .adIconViewId(AdResourceIds.ad_icon)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .adChoicesRelativeLayoutId(AdResourceIds.ad_privacy_info)
                .sponsoredNameId(AdResourceIds.ad_disclaimer)
                .build());
    }
}
