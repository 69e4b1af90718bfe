/*
 * Calls the module's providePreferenceStore and rejects a null result, returning the AppExecutors
 * it provides.
 */
package app.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferenceStoreFactory implements Factory<AppExecutors> {
    public static AppExecutors providePreferenceStore(SettingsModule module) {
        return Preconditions.checkNotNullFromProvides(module.providePreferenceStore());
    }
}
