/*
 * Zeroes the stored launcher restart count and installs a RestartExceptionHandler as the
 * process-wide default uncaught exception handler on every broadcast it receives, whatever the
 * intent, replacing any handler set before.
 */
package com.belmerix.launcher3.exceptions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.RestartExceptionHandler
import timber.log.Timber

class SafeStartReceiver : BroadcastReceiver() {

    public override fun onReceive(context: Context,
                                  intent: Intent) {
        Timber.d("onReceive: exceptionTest resetting crash")
        // reset the launcher restart count
        PreferenceStore.getInstance(context).putInt("pref_launcher_restart_count", 0)

        // set the default uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(RestartExceptionHandler(context))
    }
}
