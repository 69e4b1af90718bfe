/*
 * Static helper that builds a MessagingStyle message through the Person overload, which needs API
 * level 28.
 */
package app.core;

import android.app.Notification;
import android.app.Person;

public abstract class NotificationMessages {
    public static Notification.MessagingStyle.Message createMessage(
            CharSequence text, long timestamp, Person person) {
        return new Notification.MessagingStyle.Message(text, timestamp, person);
    }

}
