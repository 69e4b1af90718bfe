/*
 * Sets the outColorSpace field of the BitmapFactory.Options to the given color space.
 */
package app.core;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class ColorSpaceHelper {
    public static void setColorSpace(BitmapFactory.Options options, ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }
}
