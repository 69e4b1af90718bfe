package com.belmerix.launcher3.ads;

/**
 * The view ids that the native ad renderers bind: R.id of this package.
 */
public final class AdResourceIds {
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_disclaimer = R.id.ad_disclaimer;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_image = R.id.ad_image;
    public static final int ad_privacy_info = R.id.ad_privacy_info;
    public static final int ad_privacy_info_image = R.id.ad_privacy_info_image;
    public static final int ad_text = R.id.ad_text;
    public static final int ad_title = R.id.ad_title;
}
