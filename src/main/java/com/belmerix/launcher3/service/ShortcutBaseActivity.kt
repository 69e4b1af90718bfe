/*
 * Relays launcher shortcuts. It reads an action name from this activity's manifest meta-data and
 * logs the click. It then starts, in a fresh task, whatever intent the subclass maps that action
 * to, and finishes.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.logEvent
import app.core.logException
import timber.log.Timber

abstract class ShortcutBaseActivity : AppCompatActivity() {

    abstract fun resolveIntent(action: String?): Intent?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val metaData = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
            .metaData
        val action = metaData.getString("com.belmerix.launcher3.service.ShortcutsLauncherActivity.META")
        logEvent("icon_clicked_$action")
        // Errors from resolveIntent or startActivity are caught and reported with the action as
        // the message, or an empty one when it is null. A null intent starts nothing.
        runCatching {
            resolveIntent(action)?.also {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }.exceptionOrNull()?.also {
            Timber.e("onCreate: error starting shortcut activity, ${it.message}")
            logException("shortcut_exception", RuntimeException(action ?: "", it))
        }

        finish()
    }
}
