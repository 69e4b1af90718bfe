/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

import android.content.Context;

import app.core.Marker2;

public final class OneSignal {
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    /** OSRemoteNotificationReceivedHandler. */
    public interface prN {
        void remoteNotificationReceived(Context context, cOm4 notificationReceivedEvent);
    }

    /** OSNotificationOpenedHandler. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(Com4 result);
    }

    /** OSDeviceState. */
    public static final class DeviceState {
        private final String userId;

        DeviceState(String userId) {
            this.userId = userId;
        }

        /** getUserId(): null until subscribed. */
        public String a() {
            return userId;
        }
    }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;
    private static String externalUserId;
    private static Marker2 handler;
    private static OSNotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    /** setLogLevel(LOG_LEVEL logcat, LOG_LEVEL visual). */
    public static void L1(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
        visualLogLevel = visualLevel;
    }

    /** initWithContext(Context). */
    public static void Q0(Context context) {
        appContext = context.getApplicationContext();
    }

    /** setAppId(String). */
    public static void G1(String id) {
        appId = id;
    }

    /** setExternalUserId(String). */
    public static void H1(String id) {
        externalUserId = id;
    }

    /** A handler of the SDK's events. */
    public static void z(Marker2 h) {
        handler = h;
    }

    /** setNotificationOpenedHandler(OSNotificationOpenedHandler). */
    public static void M1(OSNotificationOpenedHandler h) {
        openedHandler = h;
    }

    /** getDeviceState(): null before initWithContext. */
    public static DeviceState X() {
        return appContext == null ? null : new DeviceState(null);
    }
}
