/*
 * Stand-in for Adblock Plus for Android's AdblockHelper (org.adblockplus:adblock-android-settings),
 * which no registry serves. Only the members that the app calls. No engine is ever created here, so
 * get().getProvider() answers null and nothing is blocked.
 */
package org.adblockplus.libadblockplus.android.settings;

import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

public class AdblockHelper {

    private static final AdblockHelper INSTANCE = new AdblockHelper();

    public static AdblockHelper get() {
        return INSTANCE;
    }

    public AdblockEngineProvider getProvider() {
        return null;
    }
}
