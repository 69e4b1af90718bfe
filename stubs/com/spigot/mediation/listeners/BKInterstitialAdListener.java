/*
 * Stand-in for the interstitial listener of the Spigot mediation SDK (com.spigot.mediation), which no
 * registry serves. The stand-in ad only ever reports that no ad came.
 */
package com.spigot.mediation.listeners;

import com.spigot.mediation.ads.BKInterstitialAd;

public interface BKInterstitialAdListener {

    default void onAdFailedToLoad(BKInterstitialAd ad, String error) {
    }
}
