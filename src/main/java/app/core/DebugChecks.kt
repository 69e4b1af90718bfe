package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat

/**
 * Build and runtime checks. A build counts as a debug build when the installed application is
 * debuggable.
 */
object DebugChecks {

    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isDebug(context: Context): Boolean = isDebuggable(context)

    fun isDebugBuild(context: Context): Boolean = isDebuggable(context)

    fun isEnabled(context: Context): Boolean = isDebuggable(context)

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The installed version code, or -1 when the package cannot be looked up.
     */
    fun getAppVersionCode(context: Context): Long = try {
        PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }
}

val Context.isDebuggable: Boolean
    get() = DebugChecks.isDebuggable(this)
