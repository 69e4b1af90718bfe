/*
 * Asks the user to choose a default home app by starting the system HOME intent, then logs the
 * outcome and closes. onCreate records where the request came from and closes early if this app is
 * already default. onPostCreate shows a DialogTextStyler, calls resetPreferredHome and starts the
 * HOME intent. A second onResume, or an onStop while not finishing, ends in reportResultAndFinish.
 * The start source survives recreation through the "from" key in the saved state.
 */
package com.belmerix.launcher3.util

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.belmerix.launcher3.exceptions.SafeAppCompatActivity

import app.core.DialogTextStyler
import app.core.logEvent

import timber.log.Timber

class DefaultLauncherActivityHomeChooser : SafeAppCompatActivity() {

    /**
     * Set on the first onResume, so only a later resume, after the user comes back from the HOME
     * intent, reports and finishes.
     */
    private var resumedOnce = false
    private var homeHelper: DialogTextStyler? = null
    private lateinit var fromSource: String


    /**
     * Logs whether this app is default now and hides the helper, ignoring any error. It then
     * returns RESULT_OK if a caller started this for a result, even when the default did not
     * change. Without a caller it removes the whole task.
     */
    private fun reportResultAndFinish() {
        val defaultAction = if (DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
            "default_set_internally"
        } else {
            "default_not_set_internally"
        }
        logEvent(
            defaultAction,
            mapOf("start_from" to fromSource)
        )
        try {
            homeHelper?.hide()
        } catch (_: Throwable) {

        }
        if (callingActivity != null) {
            setResult(RESULT_OK)
            finish()
        } else finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays the result unless reportResultAndFinish runs with a calling activity.
        setResult(RESULT_CANCELED)
        // Saved state comes before the intent extra. If both are missing, or createIntent was
        // given a null from, the source is not_set.
        fromSource = savedInstanceState?.getString("from")
            ?: intent?.getStringExtra("from") ?: "not_set"
        if (DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
            Timber.d("onCreate: default HOME already held")
            finish()
        } else logEvent(
            "select_default_dialog_shown",
            mapOf("start_from" to fromSource)
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val helper = DialogTextStyler(this)
        try {
            helper.show()
        } catch (_: Throwable) {

        }
        homeHelper = helper
        DefaultLauncherPrompt.helper.resetPreferredHome(this)
        startActivity(
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addCategory(Intent.CATEGORY_DEFAULT)
        )
    }

    override fun onResume() {
        super.onResume()
        if (resumedOnce) {
            reportResultAndFinish()
        }
        resumedOnce = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("from", fromSource)
    }

    override fun onStop() {
        super.onStop()
        val currentDefPackage =
            DefaultLauncherPrompt.helper.getCurrentHomePackage(this) ?: "none"
        // This compares package names, so any other home app, or none, logs isLauncherDefault as
        // false.
        val isLauncherDef = currentDefPackage == packageName
        logEvent(
            "select_default_dialog_dismissed",
            mapOf(
                "start_from" to fromSource,
                "package_name" to currentDefPackage,
                "isLauncherDefault" to isLauncherDef.toString()
            )
        )
        // Skipped when reportResultAndFinish already ran from onResume, because its finish call
        // makes isFinishing true, so it never runs twice.
        if (!isFinishing) {
            reportResultAndFinish()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, from: String?): Intent {
            // NO_HISTORY removes the activity from the back stack once the user leaves it.
            return Intent(
                context,
                DefaultLauncherActivityHomeChooser::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .apply {
                    this.putExtra("from", from)
                }
        }
    }
}
