/*
 * Wraps LocationManagerCompat in a static method that Java callers can use to check the location
 * setting.
 */
package common

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object DeviceUtils {
    /** Whether the device's location setting is on. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(LocationManager::class.java))
}
