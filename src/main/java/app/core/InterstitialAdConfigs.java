/*
 * Static shortcuts that ask an interstitial ad for its load and show configuration builders, so
 * callers can set options before loading or showing.
 */
package app.core;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public abstract class InterstitialAdConfigs {

    public static Ad.LoadConfigBuilder createLoadConfig(InterstitialAdApi ad) {
        return ad.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder createShowConfig(InterstitialAdApi ad) {
        return ad.buildShowAdConfig();
    }

}
