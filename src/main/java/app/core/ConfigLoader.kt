/*
 * Hands config loading straight to ConfigStore.load.
 */
package app.core

import android.content.Context

class ConfigLoader {
    fun loadConfig(context: Context): ConfigStore.ConfigResult {
        return ConfigStore.load(context)
    }
}
