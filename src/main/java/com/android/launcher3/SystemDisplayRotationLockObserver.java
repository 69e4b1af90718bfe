/*
 * Mirrors a setting observed through SettingsObserver.System onto a rotation preference: each
 * change enables or disables the preference to match and switches its summary between the allowed
 * and blocked descriptions.
 */
package com.android.launcher3;

import android.content.ContentResolver;

import androidx.preference.Preference;

import com.android.launcher3.util.SettingsObserver;

public class SystemDisplayRotationLockObserver extends SettingsObserver.System {

    private final Preference mRotationPref;

    public SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
        super(resolver);
        mRotationPref = rotationPref;
    }

    @Override
    public void onSettingChanged(boolean enabled) {
        mRotationPref.setEnabled(enabled);
        mRotationPref.setSummary(enabled ? R.string.allow_rotation_desc :
                R.string.allow_rotation_blocked_desc);
    }
}
