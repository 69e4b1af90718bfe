/*
 * Activity base that listens for Settings preference changes only while it is started, registering
 * in onStart and unregistering in onStop. Its change callback is empty, so subclasses override it
 * to react.
 */
package app.core;

import android.content.SharedPreferences;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.HubActivity;

public abstract class SettingsListenerActivity extends HubActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister call in onStop, so the activity is not left registered once it
        // stops.
        Settings.getInstance(this).registerListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Settings.getInstance(this).unregisterListener(this);
    }
}
