package common

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed version name with its version code, as "1.2.3 (45)". */
fun Context.debugVersionName(): String {
    val info = packageManager.getPackageInfo(packageName, 0)
    return "${info.versionName} (${PackageInfoCompat.getLongVersionCode(info)})"
}
