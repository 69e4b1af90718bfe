/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

/** The launcher's process-wide state: its context and the grid of the home screen. */
public class LauncherAppState {
    private static LauncherAppState sInstance;
    private final Context mContext;
    private final InvariantDeviceProfile mProfile = new InvariantDeviceProfile();

    private LauncherAppState(Context context) {
        mContext = context.getApplicationContext();
    }

    private static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppState(context);
        }
        return sInstance;
    }

    /** The state if the launcher has created it, else null. */
    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).mProfile;
    }

    public Context getContext() {
        return mContext;
    }

    /** The home screen grid, the same on every device. */
    public static class InvariantDeviceProfile {
        public int numRows = 5;
        public int numColumns = 4;

        public DeviceProfile getDeviceProfile(Context context) {
            return new DeviceProfile(context, this);
        }
    }

    /** The grid in pixels for this device's display. */
    public static class DeviceProfile {
        public final int cellWidthPx;
        public final int cellHeightPx;
        public final int allAppsCellHeightPx;

        DeviceProfile(Context context, InvariantDeviceProfile profile) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cellWidthPx = metrics.widthPixels / profile.numColumns;
            cellHeightPx = metrics.heightPixels / (profile.numRows + 1);
            allAppsCellHeightPx = cellHeightPx;
        }
    }
}
