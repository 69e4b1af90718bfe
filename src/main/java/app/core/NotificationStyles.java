package app.core;

import android.app.Notification;

public abstract class NotificationStyles {
    /**
     * Creates a {@link Notification.MessagingStyle} for the given user display name.
     */
    public static Notification.MessagingStyle createMessagingStyle(CharSequence userDisplayName) {
        return new Notification.MessagingStyle(userDisplayName);
    }
}
