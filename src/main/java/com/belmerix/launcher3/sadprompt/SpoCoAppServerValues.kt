/*
 * Provides the remote-config default of 0 for sad_re_prompt_time and, after a successful fetch,
 * copies the value into the server-values preferences. getSadRePromptTime reads it from there, so
 * the value from the last fetch survives restarts.
 */
package com.belmerix.launcher3.sadprompt

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

class SpoCoAppServerValues (
    private val context: Context,
) : ServerValuesExtension() {

    override val defaultValues: Map<String, Any> = mutableMapOf(
        "sad_re_prompt_time" to 0
    )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context).edit()
            .putLong("sad_re_prompt_time",
                remoteConfig.getLong("sad_re_prompt_time"))
            .apply()
    }

    companion object {
        @JvmStatic
        fun getSadRePromptTime(context: Context) : Long {
            val prefs = getServerValuesPrefs(context)
            // Falls back to 0, which turns the re-prompt off, until a fetch has stored a value.
            return prefs.getLong("sad_re_prompt_time", 0)
        }
    }
}
