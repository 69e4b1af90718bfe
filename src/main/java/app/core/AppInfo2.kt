package app.core

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.android.launcher3.Utilities

/**
 * The app's identity as sent with its API requests: package name and version code, read once from
 * the first caller's context, and the advertising id, read each time since it is stored later.
 */
class AppInfo2 private constructor(private val context: Context) {

    val packageName: String = context.packageName

    val versionCode: Long = PackageInfoCompat.getLongVersionCode(
        context.packageManager.getPackageInfo(context.packageName, 0)
    )

    val gaId: String?
        get() = Utilities.getGoogleAdvertisingId(context)

    companion object {
        @Volatile
        private var instance: AppInfo2? = null

        fun getInstance(context: Context): AppInfo2 {
            return instance ?: synchronized(this) {
                instance ?: AppInfo2(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
