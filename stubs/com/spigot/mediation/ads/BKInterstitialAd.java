/*
 * Stand-in for the Bidding Kit interstitial ad of the Spigot mediation SDK (com.spigot.mediation),
 * which no registry serves. Only the members that the app calls. It serves no ads: every load
 * reports to the listener that no ad came, and the ad is never ready to show.
 */
package com.spigot.mediation.ads;

import android.app.Activity;

import com.spigot.mediation.listeners.BKInterstitialAdListener;

public class BKInterstitialAd {

    private final String adUnitId;
    private BKInterstitialAdListener adListener;
    private boolean destroyed;

    public BKInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public BKInterstitialAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BKInterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        if (!destroyed && adListener != null) {
            adListener.onAdFailedToLoad(this, "No ad available for " + adUnitId);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
