/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads); the served versions lack
 * AdSettings.setDataProcessingOptions. Only the members that the app calls. It has no ads.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();

    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
        LoadAdConfig build();
    }
}
