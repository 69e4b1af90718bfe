package app.core

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the installed Chrome, stable channel first.
 */
object ChromePackageResolver {

    private val CHROME_PACKAGES = listOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.chrome.canary",
    )

    /**
     * Null when no Chrome that offers custom tabs is installed.
     */
    fun resolvePackageName(context: Context): String? =
        CustomTabsClient.getPackageName(context, CHROME_PACKAGES, true)
}
