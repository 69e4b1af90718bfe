/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

/** An app shown on the home screen or in all apps, with its icon. */
public class AppInfo extends ItemInfo {
    public Bitmap iconBitmap;
}
