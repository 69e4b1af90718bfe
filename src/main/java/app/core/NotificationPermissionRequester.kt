/*
 * Requests the POST_NOTIFICATIONS runtime permission on Android 13 and newer, limited by a
 * timestamp stored in app settings, and records prompts and outcomes as user properties and
 * analytics events on the activity. The result launcher is registered in the constructor, so the
 * instance must be created before the activity reaches STARTED. The user's answer comes back
 * through onPermissionResult.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.belmerix.launcher3.settings.Settings as Prefs
import java.util.concurrent.TimeUnit
import timber.log.Timber

class NotificationPermissionRequester(private val activity: ComponentActivity) {

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { onPermissionResult(it) }

    fun promptForPermission(delayInHours: Long) {
        // Below TIRAMISU, or when the permission is already granted, nothing happens and no
        // property or event is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val lastPromptedTime = Prefs.getInstance(activity)
                .getLong("notification_perm_prompted_at", 0L)
            // With no stored time, the default of 0 makes the gap large, so the first call
            // prompts. For example, delayInHours = 24 requires 86,400,000 ms since the last
            // prompt, and 0 allows a prompt on every call.
            if (System.currentTimeMillis() - lastPromptedTime >= TimeUnit.HOURS.toMillis(delayInHours)) {
                // Prompt at most once per the given number of hours
                try {
                    Timber.d("Trying to prompt for notification permission")
                    activity.setUserProperty("is_notifications_enabled", "false")
                    // The timestamp is saved before launching, so a launch that later throws still
                    // counts toward the waiting period.
                    Prefs.getInstance(activity)
                        .putLong("notification_perm_prompted_at", System.currentTimeMillis())
                    activity.logEvent(
                        "notification_permission_prompt",
                        mapOf("type" to "shown"),
                    )
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } catch (e: Exception) {
                    Timber.e(e, "ERROR prompting for notification permission")
                    activity.logException("notification_perm_error", e)
                }
            } else {
                // Within the waiting period no dialog is shown, and the property goes through
                // setPropertyIfAbsent instead of being overwritten.
                activity.setPropertyIfAbsent("is_notifications_enabled", "false")
            }
        }
    }

    private fun onPermissionResult(isGanted: Boolean) {
        Timber.d("onActivityResult: isGanted = [$isGanted]")
        // The granted flag is stored as the text "true" or "false", and the event is logged as
        // granted or denied.
        activity.setUserProperty("is_notifications_enabled", isGanted.toString())
        activity.logEvent(
            "notification_permission_prompt",
            mapOf("type" to if (isGanted) "granted" else "denied"),
        )
    }

    companion object
}
