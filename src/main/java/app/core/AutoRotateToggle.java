/*
 * Quick-settings tile that flips the system auto-rotate setting. handleToggle reads the
 * accelerometer-rotation value and writes the opposite value. The icon comes from a fresh read of
 * the same setting, so it matches whatever the setting holds when it is asked.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;

import com.android.launcher3.R;

public class AutoRotateToggle extends QuickSettingsTile {

    public AutoRotateToggle(Context context) {
        super(context);
    }

    @Override
    protected boolean handleToggle() {
        // Reads the setting fresh on each toggle; a failed read counts as disabled, so the toggle
        // then tries to enable it.
        if (isAutoRotateEnabled()) {
            disableAutoRotate();
        } else {
            enableAutoRotate();
        }

        // Returns false on every path, whether or not the write took effect.
        return false;
    }

    @Override
    public int getIconResource() {
        return isAutoRotateEnabled() ? R.drawable.ic_screen_rotation_white_24dp : R.drawable.ic_screen_rotation_locked_white_24dp;
    }

    @Override
    public int getLabelResource() {
        return R.string.auto_rotate;
    }

    private boolean isAutoRotateEnabled() {
        try {
            // Any value other than 1 counts as off, including the default 0 when the setting is
            // absent; any exception during the read also yields false.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private void enableAutoRotate() {
        try {
            // Write failures, such as a SecurityException without permission to modify system
            // settings, are swallowed, so the setting may stay unchanged with no signal to the
            // caller.
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        } catch (Exception e) {
            // do nothing
        }
    }

    private void disableAutoRotate() {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        } catch (Exception e) {
            // do nothing
        }
    }
}
