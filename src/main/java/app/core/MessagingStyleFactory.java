/*
 * Static helper that wraps the Notification.MessagingStyle constructor taking a Person.
 */
package app.core;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyleFactory {

    public static Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }
}
