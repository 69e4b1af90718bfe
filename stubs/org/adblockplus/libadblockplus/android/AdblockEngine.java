/*
 * Stand-in for Adblock Plus for Android's AdblockEngine, which no registry serves. Only the members
 * that the app calls; it filters nothing.
 */
package org.adblockplus.libadblockplus.android;

public interface AdblockEngine {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isAcceptableAdsEnabled();

    void setAcceptableAdsEnabled(boolean enabled);
}
