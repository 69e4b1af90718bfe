package app.core

import android.content.Context
import com.android.launcher3.Utilities
import androidx.core.content.pm.PackageInfoCompat
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends the app's identity (package name, version code and advertising id) to every outgoing
 * URL, the values read once at construction.
 */
class ActivityParamsInterceptor(context: Context) : Interceptor {

    private val packageName: String = context.packageName
    private val versionCode: String = PackageInfoCompat.getLongVersionCode(
        context.packageManager.getPackageInfo(context.packageName, 0)
    ).toString()
    private val gaId: String? = Utilities.getGoogleAdvertisingId(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder()
            .addQueryParameter("packageName", packageName)
            .addQueryParameter("versionCode", versionCode)
            .addQueryParameter("gaId", gaId)
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
