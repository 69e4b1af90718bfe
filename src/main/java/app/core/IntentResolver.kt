/*
 * Returns the supplied intent, or, when it is null and fallback is enabled, the app's own launch
 * intent prepared to start a new task.
 */
package app.core

import android.content.Context
import android.content.Intent

class IntentResolver(
    private val context: Context,
    private val intent: Intent?,
    private val fallbackToLaunch: Boolean
) {

    private fun defaultLaunchIntent(): Intent? {
        if (!fallbackToLaunch) return null
        // Fall back to the app's own launch intent.
        val pm = context.packageManager
        // No launch intent exists when the package has no launcher activity, so null is returned.
        val launch = pm.getLaunchIntentForPackage(context.packageName) ?: return null
        launch.setPackage(null)
        // Assigning flags replaces any flags the launch intent already had.
        launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        return launch
    }

    fun resolveIntent(): Intent? {
        return intent ?: defaultLaunchIntent()
    }
}
