/*
 * Asks UserDatabaseModule for the user database built from the context; checkNotNullFromProvides
 * throws NullPointerException rather than injecting a null result.
 */
package app.core;

import android.content.Context;

import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.UserDatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserDatabaseFactory implements Factory<UserDatabase> {
    public static UserDatabase provideUserDatabase(UserDatabaseModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideUserDatabase(context));
    }
}
