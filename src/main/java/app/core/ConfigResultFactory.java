/*
 * Supplies the ConfigStore.ConfigResult job search service from a ConfigLoader module's
 * loadConfig.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigResultFactory implements Factory<ConfigStore.ConfigResult> {
    public static ConfigStore.ConfigResult createConfigResult(ConfigLoader module, Context context) {
        // Throws NullPointerException if loadConfig returns null.
        return Preconditions.checkNotNullFromProvides(module.loadConfig(context));
    }
}
