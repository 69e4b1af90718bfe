/*
 * Writes the given color mode value into a Configuration's colorMode field.
 */
package app.core;

import android.content.res.Configuration;

public abstract class ColorModeHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
