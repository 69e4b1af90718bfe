/*
 * Keeps a badging preference in step with a setting observed through SettingsObserver.Secure and
 * with whether this app's NotificationListener has been granted access. On each change,
 * onSettingChanged reads the enabled-listener list and stores the resulting value in the app's
 * Settings under the preference key. It then updates the preference's dependents, widget frame,
 * click handler and summary. While access is missing, a click on the preference opens
 * NotificationAccessConfirmation, which leads the user to the system notification access screen.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentResolver;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.SettingsObserver;
import com.android.launcher3.views.ButtonPreference;
import com.belmerix.launcher3.settings.Settings;

public class IconBadgingObserver extends SettingsObserver.Secure
        implements Preference.OnPreferenceClickListener {

    private final Settings mSettings;
    private final ContentResolver mResolver;
    private final ButtonPreference mBadgingPref;
    private final FragmentManager mFragmentManager;

    public IconBadgingObserver(FragmentActivity activity, ButtonPreference badgingPref) {
        super(activity.getContentResolver());
        mResolver = activity.getContentResolver();
        mFragmentManager = activity.getSupportFragmentManager();
        mSettings = Settings.getInstance(activity);
        mBadgingPref = badgingPref;
    }

    public boolean isServiceEnabled() {
        // A null value counts as not enabled; otherwise either the full or the short flattened
        // component name found anywhere in the string counts as a match.
        String enabled = android.provider.Settings.Secure.getString(mResolver, "enabled_notification_listeners");
        final ComponentName myListener =
                new ComponentName(mBadgingPref.getContext(), NotificationListener.class);
        return enabled != null && (enabled.contains(myListener.flattenToString())
                || enabled.contains(myListener.flattenToShortString()));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Show the missing access dialog
        new NotificationAccessConfirmation().show(mFragmentManager, "notification_access");
        return true;
    }

    @Override
    public void onSettingChanged(boolean enabled) {
        int summaryText = enabled ? R.string.icon_badging_desc_on
                : R.string.icon_badging_desc_off;
        // Here true means there is no access problem to report: it stays true when the setting is
        // off and turns false only when the setting is on but the listener is not enabled.
        boolean badgingEnabled = true;

        if (enabled) {
            // Check if the setting is enabled and corresponding access is missing.
            badgingEnabled = isServiceEnabled();
            if (!badgingEnabled) {
                summaryText = R.string.title_missing_notification_access;
            }
        }

        // Stores the access-adjusted value, not the raw setting, under the preference's own key.
        mSettings.putBoolean(mBadgingPref.getKey(), badgingEnabled);

        // Disable if access is missing.
        mBadgingPref.notifyDependencyChange(!badgingEnabled);
        mBadgingPref.setWidgetFrameVisible(!badgingEnabled);

        // Show the dialog on click if access is missing.
        mBadgingPref.setOnPreferenceClickListener(badgingEnabled ? null : this);
        // The setting on with access gives desc_on, the setting off gives desc_off, and the
        // setting on without access gives the missing-access title.
        mBadgingPref.setSummary(summaryText);
    }
}
