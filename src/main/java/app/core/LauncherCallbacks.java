package app.core;

import android.content.SharedPreferences;

import com.android.launcher3.Launcher;
import com.belmerix.launcher3.settings.SettingsConstants;

/**
 * Hooks of the launcher's life that the app fills in: whether to leave at once for another screen,
 * workspace loading, and showing. As a settings listener it lays the grid out again when an icon
 * or label preference changes.
 */
public class LauncherCallbacks implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Launcher mLauncher;

    public LauncherCallbacks(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Returns true when another activity was started instead, so the launcher finishes. */
    public boolean finishFast() {
        return false;
    }

    public void onWorkspaceLoading() {
    }

    public void onWorkspaceLoaded() {
    }

    public void onShow(boolean fromResume) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ((SettingsConstants.getIconPreferences().contains(key) || SettingsConstants.getLabelPreferences().contains(key))
                && mLauncher.getWorkspace() != null) {
            mLauncher.getWorkspace().refreshChildren();
        }
    }
}
