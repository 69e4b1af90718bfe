package app.core

import android.content.Context

/**
 * The action of the app's settings screen, in the app's "<package>.intent.action.X" form; the same
 * action is broadcast when a setting that the toolbar notification shows changes.
 */
object SettingsIntentFactory {
    @JvmStatic
    fun getAction(context: Context): String = "${context.packageName}.intent.action.SETTINGS"
}
