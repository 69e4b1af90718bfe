/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

/** OSMutableNotification: a notification the app may change before it is shown. */
public class cOm3 extends COm3 {
    /** NotificationCompat.Extender. */
    public interface Extender {
        NotificationCompat.Builder extend(NotificationCompat.Builder builder);
    }

    private Extender extender;

    cOm3(COm3 notification) {
        super(notification.additionalData, notification.androidNotificationId, notification.collapseId,
                notification.fromProjectNumber, notification.groupKey, notification.launchURL,
                notification.notificationId, notification.priority, notification.templateId, notification.templateName);
    }

    /** setExtender(Extender). */
    public void Y(Extender extender) {
        this.extender = extender;
    }

    public Extender getExtender() {
        return extender;
    }
}
