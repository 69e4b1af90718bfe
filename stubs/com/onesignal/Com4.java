/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

/** OSNotificationOpenedResult: the user opened a notification. */
public class Com4 {
    private final COm3 notification;

    public Com4(COm3 notification) {
        this.notification = notification;
    }

    /** getNotification(). */
    public COm3 d() {
        return notification;
    }
}
