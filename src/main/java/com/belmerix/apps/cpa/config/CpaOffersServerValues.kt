/*
 * Keeps one on/off flag for CPA offers: onSuccess copies the remote-config value into the
 * server-values preferences, and isEnabled reads it back. The boolean resource cpas_enabled is the
 * fallback default, so isEnabled returns that resource value until onSuccess has stored something.
 */
package com.belmerix.apps.cpa.config

import android.content.Context

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.spoco.lib.R

@Keep
internal class CpaOffersServerValues(
    private val context: Context
) : ServerValuesExtension() {

    override val defaultValues: Map<String, Any> get() {
        return mapOf(
            CPAS_ENABLED to context.resources.getBoolean(R.bool.cpas_enabled)
        )
    }

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context)
            .edit()
            .putBoolean(CPAS_ENABLED, remoteConfig.getBoolean(CPAS_ENABLED))
            .apply()
    }

    companion object {

        const val CPAS_ENABLED = "cpas_enabled"

        /**
         * Nothing here fetches; the value only changes after onSuccess has stored a new flag.
         */
        fun isEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context)
                .getBoolean(CPAS_ENABLED, context.resources.getBoolean(R.bool.cpas_enabled))
        }
    }
}
