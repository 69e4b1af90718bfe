/*
 * Sets process-wide WebView options at startup. It resolves the current process name, turns on
 * web-contents debugging in debuggable builds, gives each non-main process its own WebView data
 * directory suffix on API 28+, and enables whole-document drawing. Each step has its own try
 * block, so a failure in one step doesn't stop the later ones. Both Firebase initializers are
 * listed as dependencies, so App Startup creates them before this one.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.core.isDebuggable

@SuppressLint("LogNotTimber")
@Keep
class WebViewInitializer : Initializer<WebViewInitializer> {
    /**
     * Gets the process name from Application.getProcessName on API 28+. Below that, it uses the
     * ActivityManager entry whose pid matches this process, then falls back to
     * ActivityThread.currentProcessName through reflection. Any exception gives null.
     */
    private fun getProcessName(context: Context): String? {
        var processName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        } else {
            try {
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.runningAppProcesses?.let {
                    if (it.isNotEmpty()) {
                        processName =
                            it.firstOrNull { it.pid == Process.myPid() }?.processName
                    }
                }
                // Uses the fallback when no listed process matched this pid or the matched name
                // was empty.
                if (processName == null || processName?.isEmpty() == true) {
                    val cls: Class<*> = ActivityThread::class.java
                    val declaredMethod = cls.getDeclaredMethod("currentProcessName")
                    processName = declaredMethod.invoke(null) as String
                }
            } catch (e: Exception) {
                processName = null
            }
        }
        return processName
    }

    override fun create(context: Context): WebViewInitializer {
        val processName: String? = getProcessName(context)
        Log.d("WebViewInitializer", "create: process name = [${processName}]")

        try {
            if (context.isDebuggable) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting debug state, ${e.message}")
        }
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
                if (!processName.isNullOrEmpty()) {
                    // The main process's name equals the package name, so only other processes get
                    // a suffix. For example, package com.example and process com.example:web give
                    // the suffix com.example_com.example:web. Android requires this call before
                    // the process first uses WebView, or it throws IllegalStateException.
                    if (context.packageName != processName) {
                        WebView.setDataDirectorySuffix(
                            context.packageName + "_" + processName
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting data dir suffix, ${e.message}")
        }
        try {
            // Any failure here is swallowed without logging.
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
        }
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java
        )
    }
}
