/*
 * Gets the notification DAO from UserDatabaseModule for the given database, and throws
 * NullPointerException if the module returns null.
 */
package app.core;

import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.UserDatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserDaoFactory implements Factory<NotificationDao> {
    public static NotificationDao provideUserDao(UserDatabaseModule module, UserDatabase userDatabase) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationDao(userDatabase));
    }
}
