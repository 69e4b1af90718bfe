/*
 * Drives a one-time prompt, tied to a single activity, that asks the user to make this app the
 * default home app. The two result launchers are registered when the controller is constructed, so
 * it must be created before the activity reaches STARTED. maybePromptSetAsDefault runs at most
 * once per instance and is gated by the server-supplied interval in hours, which is stored in
 * preferences. It then asks for the HOME role on Android Q+, or opens the app's own home chooser
 * activity on older versions. Either result reaches handleSetDefaultResult, which logs the
 * outcome, tagged with screenEventValue, and finishes the activity.
 */
package com.belmerix.launcher3.sadprompt

import android.app.Activity
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.logEvent
import app.core.trackConversionOnce
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RePromptController(
    private val activity: AppCompatActivity,
    private val screenEventValue: String) {

    /**
     * registerForActivityResult must run before the activity is STARTED, which is why both
     * launchers are property initializers.
     */
    private val roleLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { it -> onRoleRequestResult(it) }

    private val homeChooserLauncher =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
         it -> onHomeChooserResult(it)
        }

    /**
     * Only RESULT_OK counts as success and goes to conversion tracking. The activity is finished
     * on every outcome, including a cancel.
     */
    private fun handleSetDefaultResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            activity.logEvent("launcher_set_as_default", mapOf(
                "start_from" to screenEventValue
            ))
            activity.trackConversionOnce(
                PreferenceStore.getInstance(activity).prefs,
                "conversion_set_as_default")
        } else {
            activity.logEvent("launcher_not_set_as_default", mapOf(
                "start_from" to screenEventValue
            ))
        }
        activity.finish()
    }

    private fun onHomeChooserResult(result: ActivityResult) {
        Timber.d("showSadRePrompt: onActivityResult: result = [${result.resultCode}]")
        handleSetDefaultResult(result.resultCode)
    }

    private fun isDefaultLauncher(): Boolean {
        val pkgManager = activity.packageManager
        // With MATCH_DEFAULT_ONLY this resolves the current default home. When no default is
        // chosen it resolves to the system chooser in package "android".
        val homeActivityInfo =
            pkgManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY)
        // Null, empty or "android" becomes null, so the comparison is false. For example, the
        // chooser package "android" gives pkg null, and the result is not default.
        val pkg = homeActivityInfo?.activityInfo?.packageName.takeUnless {
            it == null || it.isEmpty() || it == "android"
        }
        return pkg == activity.packageName
    }

    private fun onRoleRequestResult(result: ActivityResult) {
        Timber.d("showSadRePrompt: onActivityResult: result = [${result.resultCode}]")
        handleSetDefaultResult(result.resultCode)
    }

    /**
     * execute the HOME role request
     * @return true if the request was performed
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestHomeRole(): Boolean {
        // A missing service or one of another type yields false, meaning nothing was launched.
        val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as? RoleManager
                ?: return false
        // Returns true only when the request dialog was actually launched, and false when the role
        // is unavailable or already held.
        return when {
            !roleManager.isRoleAvailable(RoleManager.ROLE_HOME) -> {
                Timber.d("showSadRePrompt: HOME role is not available")
                false
            }
            roleManager.isRoleHeld(RoleManager.ROLE_HOME) -> {
                Timber.d("showSadRePrompt: HOME role already held")
                // already HOME, don't touch it.
                false
            }
            else -> {
                Timber.d("showSadRePrompt: HOME launching...")
                activity.logEvent("select_default_dialog_shown", mapOf(
                    "start_from" to screenEventValue
                ))
                roleLauncher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                true
            }
        }
    }

    /**
     * @return true if the prompt was started.
     */
    fun maybePromptSetAsDefault(): Boolean {
        // Each controller prompts at most once. The flag is set before the interval check, so a
        // call blocked by the interval also blocks later calls on the same instance.
        if (promptStarted) {
            return false
        }
        if (isDefaultLauncher()) {
            // No need to Show re-Prompt, if the Launcher already is a HOME launcher.
            return false
        }
        promptStarted = true
        val sadRePromptHours = SpoCoAppServerValues.getSadRePromptTime(activity)
        // A value of 0 or less, including the server-values default of 0, turns the re-prompt off
        // entirely.
        if (sadRePromptHours > 0) {
            val prefs = PreferenceStore.getInstance(activity)
            val lastShown =
                prefs.getLong("pref_key_last_sad_re_prompt_time", 0L)
            // toHours truncates. If the interval is 24 hours, a last show 30 hours ago gives 30
            // and the prompt shows, but 23 hours 59 minutes ago gives 23 and it does not. A stored
            // 0 means the prompt was never shown.
            val canShow = (lastShown == 0L) || (TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastShown) >= sadRePromptHours)
            if (canShow) {
                // The timestamp is saved before launching, so a failed or declined launch still
                // starts a new waiting interval.
                PreferenceStore.getInstance(activity).putLong("pref_key_last_sad_re_prompt_time", System.currentTimeMillis())
                val shown = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Q+: request the HOME role
                    requestHomeRole()
                } else {
                    // Older versions: launch the app's own home chooser activity
                    val intent = Intent().apply {
                        setComponent(ComponentName(
                            activity.packageName,
                            "com.belmerix.launcher3.util.DefaultLauncherActivityHomeChooser"))
                        flags =
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                        putExtra("from", screenEventValue)
                    }
                    // An exception from launch, such as a missing chooser activity, becomes null
                    // and is treated as not shown.
                    runCatching {
                        homeChooserLauncher.launch(intent)
                        true
                    }.getOrNull()
                }
                // shown is a nullable Boolean on the pre-Q path, so comparing with true treats
                // null as not shown.
                if (shown == true) {
                    return true
                }
            }
        }
        return false
    }

    private var promptStarted = false

    companion object
}
