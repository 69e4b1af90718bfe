package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Changing the ringer mode to or from silent needs Do Not Disturb access.
 */
public class RingerPolicy {

    public static boolean isPolicyAccessGranted(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager.isNotificationPolicyAccessGranted();
    }

    public static Intent createPolicyAccessIntent(Context context) {
        return new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
    }
}
