/*
 * Quick-settings toggle whose tap takes the user to the system airplane mode settings screen
 * instead of switching the mode itself, with its own icon and label.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import com.android.launcher3.R
import timber.log.Timber

/**
 * Toggle item that opens the airplane mode settings.
 */
class AirplaneModeToggle(private val context: Context) : ToggleBase() {
    override fun getIconResource(): Int {
        return R.drawable.ic_airplane_white_24dp
    }

    override fun getLabelResource(): Int {
        return R.string.airplane_mode
    }

    override fun toggle(): Boolean {
        // Any exception from starting the activity is logged and shown as a short toast instead of
        // reaching the caller; false is returned either way.
        try {
            context.startActivity(Intent().setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
        } catch (e: Exception) {
            Timber.e(e, "toggle: no activity found for airplane mode settings")
            Toast.makeText(context, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
        return false
    }
}
