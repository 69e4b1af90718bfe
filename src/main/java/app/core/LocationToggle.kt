/*
 * Settings-shortcut toggle whose icon follows whether location is on, read from the platform
 * LocationManager. Toggling opens the location source settings and shows a toast if that screen
 * cannot be started.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.widget.Toast
import com.android.launcher3.R
import timber.log.Timber

/**
 * Toggle item that opens the location settings.
 */
class LocationToggle(private val context: Context) : ToggleBase() {
    private val locationManager = context.getSystemService(LocationManager::class.java)

    override fun getIconResource(): Int {
        // Read on each call, so the icon matches the current location state.
        return if (locationManager.isLocationEnabled) R.drawable.ic_location else R.drawable.ic_location_off_white_24dp
    }

    override fun getLabelResource(): Int {
        return R.string.location
    }

    /**
     * Always returns false. Opening settings does not change the toggle's state directly.
     */
    override fun toggle(): Boolean {
        try {
            context.startActivity(Intent().setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: Exception) {
            // Any exception is caught here, not only a missing activity.
            Timber.e(e, "toggle: no activity found for location settings")
            Toast.makeText(context, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
        return false
    }
}
