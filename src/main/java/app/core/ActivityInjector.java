package app.core;

import com.android.launcher3.Launcher;
import com.belmerix.launcher3.util.HubActivity;

/**
 * Sets the consent manager and the notification-permission requester that the activity
 * component builds for each activity: the app's hub screens and the launcher.
 */
public abstract class ActivityInjector {
    public static void injectConsentManager(HubActivity instance, Checkable2 consentManager) {
        instance.consentManager = consentManager;
    }

    public static void injectPermissionRequester(HubActivity instance, NotificationPermissionRequester permissionRequester) {
        instance.notificationPermission = permissionRequester;
    }

    public static void injectConsentManager(Launcher instance, Checkable2 consentManager) {
        instance.consentManager = consentManager;
    }

    public static void injectPermissionRequester(Launcher instance, NotificationPermissionRequester permissionRequester) {
        instance.notificationPermission = permissionRequester;
    }
}
