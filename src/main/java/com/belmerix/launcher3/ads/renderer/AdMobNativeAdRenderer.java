/*
 * Maps the assets of a Google Play Services native ad onto views in a layout chosen by the caller,
 * then hands the finished binder to the MoPub base renderer, which fills those views. This full
 * variant includes a media view for the main image.
 */
package com.belmerix.launcher3.ads.renderer;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.belmerix.launcher3.ads.AdResourceIds;

@Keep
public class AdMobNativeAdRenderer extends GooglePlayServicesAdRenderer {
    public AdMobNativeAdRenderer(@LayoutRes int layoutId) {
        super(new GooglePlayServicesViewBinder.Builder(layoutId)
                .mediaLayoutId(AdResourceIds.ad_image)
                .iconImageId(AdResourceIds.ad_icon)
                .titleId(AdResourceIds.ad_title)
                .textId(AdResourceIds.ad_text)
                .callToActionId(AdResourceIds.ad_call_to_action)
                .privacyInformationIconImageId(AdResourceIds.ad_privacy_info_image)
                .addExtra("ad_choices_container", AdResourceIds.ad_privacy_info)
                .build());
    }
}
