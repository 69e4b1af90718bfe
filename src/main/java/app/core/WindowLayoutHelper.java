/*
 * Static helper that assigns the given value to a window LayoutParams' layoutInDisplayCutoutMode
 * field; it affects the window only once those params are applied.
 */
package app.core;

import android.view.WindowManager;

public abstract class WindowLayoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int value) {
        layoutParams.layoutInDisplayCutoutMode = value;
    }
}
