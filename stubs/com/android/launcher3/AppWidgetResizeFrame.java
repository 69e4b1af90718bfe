/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;

/** Sizes of a widget that spans cells of the home screen grid. */
public class AppWidgetResizeFrame {
    /**
     * The widget's size range in dp for a span of spanX by spanY cells: left and top are the
     * portrait width and landscape height (the minimum), right and bottom the landscape width and
     * portrait height (the maximum).
     */
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        LauncherAppState.DeviceProfile profile = LauncherAppState.getIDP(context).getDeviceProfile(context);
        float density = context.getResources().getDisplayMetrics().density;
        int portraitWidth = (int) (spanX * profile.cellWidthPx / density);
        int portraitHeight = (int) (spanY * profile.cellHeightPx / density);
        int landscapeWidth = (int) (spanX * profile.cellHeightPx / density);
        int landscapeHeight = (int) (spanY * profile.cellWidthPx / density);
        rect.set(portraitWidth, landscapeHeight, landscapeWidth, portraitHeight);
        return rect;
    }
}
