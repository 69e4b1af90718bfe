/*
 * Stand-in for AdRegistration of the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads),
 * which no registry serves. Only the members that the app calls. The SDK is never set up here, so it
 * is not in test mode and serves no ads.
 */
package com.amazon.device.ads;

public final class AdRegistration {

    private static final String VERSION = "aps-android-stand-in";

    private AdRegistration() {
    }

    public static String getVersion() {
        return VERSION;
    }

    public static boolean isTestMode() {
        return false;
    }
}
