/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads); the served versions lack
 * AdSettings.setDataProcessingOptions. Only the members that the app calls. It has no ads.
 */
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    boolean show();

    interface ShowAdConfig {
    }

    interface ShowConfigBuilder {
        ShowAdConfig build();
    }
}
