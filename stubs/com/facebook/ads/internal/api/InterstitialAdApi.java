/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads); the served versions lack
 * AdSettings.setDataProcessingOptions. Only the members that the app calls. It has no ads.
 */
package com.facebook.ads.internal.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;

public interface InterstitialAdApi extends FullScreenAd {
    Ad.LoadConfigBuilder buildLoadAdConfig();

    FullScreenAd.ShowConfigBuilder buildShowAdConfig();
}
