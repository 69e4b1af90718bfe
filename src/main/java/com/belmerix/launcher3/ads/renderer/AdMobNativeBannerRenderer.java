/*
 * Maps Google Play Services native ad assets onto a compact layout chosen by the caller and passes
 * the binder to the MoPub base renderer. It binds the same views as AdMobNativeAdRenderer except
 * the media view, so the layout carries no main image.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class AdMobNativeBannerRenderer extends GooglePlayServicesAdRenderer {
    public AdMobNativeBannerRenderer(@LayoutRes int layoutId) {
        super(new GooglePlayServicesViewBinder.Builder(layoutId)
                .iconImageId(AdResourceIds.ad_icon)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info_image)
                .addExtra("ad_choices_container", AdResourceIds.ad_privacy_info)
                .build());
    }
}
