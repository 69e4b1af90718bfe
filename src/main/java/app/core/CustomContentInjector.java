/*
 * Field setters for CustomContentActivity's location manager, analytics service and notification
 * permission requester, each called with the instance and its dependency.
 */
package app.core;

import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.news.lib.reporting.NewsAnalyticsService;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;

import dagger.MembersInjector;

/**
 * Sets the news hub's three injected fields directly.
 */
public abstract class CustomContentInjector implements MembersInjector<CustomContentActivity> {
    public static void injectLocationManager(CustomContentActivity instance, LocationManager locationManager) {
        // This is plain assignment across packages, so the activity's fields must be public. A
        // null dependency is stored as is.
        instance.locationManager = locationManager;
    }

    public static void injectNewsAnalyticsService(CustomContentActivity instance, NewsAnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectPermissionRequester(CustomContentActivity instance, NotificationPermissionRequester notificationPermissionHandler) {
        instance.notificationPermissionHandler = notificationPermissionHandler;
    }
}
