/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

/** OSNotificationReceivedEvent: a notification arrived; complete() says what to show. */
public class cOm4 {
    private final COm3 notification;
    private cOm3 completed;
    private boolean isComplete;

    public cOm4(COm3 notification) {
        this.notification = notification;
    }

    /** getNotification(). */
    public COm3 c() {
        return notification;
    }

    /** complete(OSNotification): null shows nothing. */
    public synchronized void b(COm3 shown) {
        isComplete = true;
        completed = shown == null ? null : (shown instanceof cOm3 ? (cOm3) shown : shown.u());
    }
}
