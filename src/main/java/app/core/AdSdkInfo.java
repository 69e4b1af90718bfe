/*
 * Static pass-throughs that report the ad registration SDK's version string and whether that SDK
 * runs in test mode.
 */
package app.core;

import com.amazon.device.ads.AdRegistration;

import java.util.HashMap;

public abstract class AdSdkInfo {
    private static final HashMap cache = new HashMap<>();

    public static String getVersion() {
        return AdRegistration.getVersion();
    }

    public static boolean isTestMode() {
        return AdRegistration.isTestMode();
    }
}
