/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;

/** The launcher's notification listener, which counts notifications for icon badges. */
public class NotificationListener extends NotificationListenerService {
}
