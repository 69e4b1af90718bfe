/*
 * Builds a NotificationChannel from an id, a name and an importance level; channels need Android
 * 8.0 (API 26) or later.
 */
package app.core;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
