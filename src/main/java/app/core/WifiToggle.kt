/*
 * Extends ToggleBase. The icon follows the current Wi-Fi state each time it is asked for, and
 * toggling only sends the user to the system Wi-Fi settings screen.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.widget.Toast
import com.android.launcher3.R
import timber.log.Timber

/**
 * Toggle item that opens the Wi-Fi settings.
 */
class WifiToggle(private val context: Context) : ToggleBase() {
    /**
     * Looked up once through the application context and reused by every getIconResource call.
     */
    private val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)

    override fun getIconResource(): Int {
        return if (wifiManager.isWifiEnabled) R.drawable.ic_wifi_white_24dp else R.drawable.ic_wifi_off_white_24dp
    }

    override fun getLabelResource(): Int {
        return R.string.wifi
    }

    /**
     * Always returns false. Opening settings does not change the toggle's state directly.
     */
    override fun toggle(): Boolean {
        // Any failure to start the settings activity is logged and shown as a short toast instead
        // of propagating to the caller.
        try {
            context.startActivity(Intent().setAction(Settings.ACTION_WIFI_SETTINGS))
        } catch (e: Exception) {
            Timber.e(e, "toggle: no activity found for Wi-Fi settings")
            Toast.makeText(context, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
        return false
    }
}
