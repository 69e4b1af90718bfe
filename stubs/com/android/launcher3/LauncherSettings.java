/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.net.Uri;

/** Names of the launcher's favorites table, as its content provider serves them. */
public final class LauncherSettings {
    public static final class Favorites {
        public static final Uri CONTENT_URI = Uri.parse("content://com.belmerix.launcher3.settings/favorites");
        public static final String SCREEN = "screen";
        public static final String CONTAINER = "container";
        public static final String INTENT = "intent";
        public static final int CONTAINER_DESKTOP = -100;
    }
}
