/*
 * Exposes one SharedPreferences key as LiveData. While observers are active, it listens for
 * preference changes and reads the key again through readValue, which the Boolean and String
 * subclasses implement with the matching typed getter and the stored default. No listener is held
 * outside that window, so the value can go stale until the next activation.
 */
package app.core;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SharedPreferenceLiveData extends LiveData implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String key;
    private Object defaultValue;
    private SharedPreferences preferences;

    public SharedPreferenceLiveData(SharedPreferences preferences, String key, Object defaultValue) {
        super();
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    protected void onActive() {
        super.onActive();
        // Reads the value before registering so that a change made while inactive is picked up;
        // setValue must run on the main thread.
        this.setValue(this.readValue(this.preferences, this.key, this.defaultValue));
        this.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    protected void onInactive() {
        // Removes the listener so no updates are dispatched while there is no active observer.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onInactive();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        // Changes to other keys are ignored, and a null changedKey never equals key, so it is
        // ignored as well.
        if (this.key.equals(changedKey)) {
            this.setValue(this.readValue(sharedPreferences, changedKey, this.defaultValue));
        }
    }

    public abstract Object readValue(SharedPreferences preferences, String key, Object defaultValue);

    public static class BooleanPreferenceLiveData extends SharedPreferenceLiveData {
        public BooleanPreferenceLiveData(SharedPreferences preferences, String key, Boolean defaultValue) {
            super(preferences, key, defaultValue);
        }

        public Object readValue(SharedPreferences preferences, String key, Object defaultValue) {
            // The stored default must be a Boolean, or the cast fails.
            return this.getBooleanValue(preferences, key, (Boolean) defaultValue);
        }

        public Boolean getBooleanValue(SharedPreferences preferences, String key, Boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    public static class StringPreferenceLiveData extends SharedPreferenceLiveData {
        public StringPreferenceLiveData(SharedPreferences preferences, String key, String defaultValue) {
            super(preferences, key, defaultValue);
        }

        public Object readValue(SharedPreferences preferences, String key, Object defaultValue) {
            return this.getStringValue(preferences, key, (String) defaultValue);
        }

        public String getStringValue(SharedPreferences preferences, String key, String defaultValue) {
            // Throws ClassCastException when a non-String value is stored under key.
            return preferences.getString(key, defaultValue);
        }
    }
}
