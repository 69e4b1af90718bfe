/*
 * Gets the launcher Settings from the module's provideSettings for the given context, rejecting a
 * null result as Dagger requires of provides methods.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsFactory implements Factory<Settings> {
    public static Settings provideSettings(SettingsModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSettings(context));
    }
}
