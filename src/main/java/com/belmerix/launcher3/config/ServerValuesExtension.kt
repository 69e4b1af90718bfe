/*
 * Defines the contract for a component that supplies default remote config values and reacts when
 * fetched values are activated. Static helpers open the private ServerValues preferences file and
 * register or unregister change listeners on it.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.JvmStatic

@Keep
abstract class ServerValuesExtension {

    /**
     * Merged with every other registered extension's defaults before a fetch. On a shared key, the
     * extension later in the list wins.
     */
    abstract val defaultValues: Map<String, Any>

    /**
     * Called only after a fetch activated new values, once per registered extension.
     */
    abstract fun onSuccess(remoteConfig: FirebaseRemoteConfig)

    companion object {
        private const val SERVER_VALUES_PREFS_NAME = "ServerValues"

        @JvmStatic
        fun getServerValuesPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                SERVER_VALUES_PREFS_NAME, Context.MODE_PRIVATE
            )
        }

        // SharedPreferences keeps registered listeners weakly, so callers must hold a strong
        // reference to the listener themselves.
        @JvmStatic
        fun register(
            context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?
        ) {
            getServerValuesPrefs(context).registerOnSharedPreferenceChangeListener(listener)
        }

        @JvmStatic
        fun unregister(
            context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?
        ) {
            getServerValuesPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
