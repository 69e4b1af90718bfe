package app.core

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Keeps a connection to the Custom Tabs service of the installed Chrome while bound, and opens
 * links in a custom tab, or through the fallback when no Chrome offers custom tabs.
 */
class BrowserOpener {

    private var client: CustomTabsClient? = null
    private var connection: CustomTabsServiceConnection? = null
    private var session: CustomTabsSession? = null
    var connectionCallback: CustomTabsConnectionCallback? = null

    fun interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    /**
     * A new session once connected; null while no service is connected.
     */
    fun getSession(): CustomTabsSession? {
        val client = client ?: return null.also { session = null }
        if (session == null) {
            session = client.newSession(null)
        }
        return session
    }

    fun bindCustomTabsService(activity: Activity) {
        if (client != null) return
        val packageName = ChromePackageResolver.resolvePackageName(activity) ?: return
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                this@BrowserOpener.client = client
                client.warmup(0L)
                connectionCallback?.onConnected(client)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                client = null
                session = null
                connectionCallback?.onDisconnected()
            }
        }
        this.connection = connection
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection)
    }

    fun unbindCustomTabsService(activity: Activity) {
        val connection = connection ?: return
        activity.unbindService(connection)
        client = null
        session = null
        this.connection = null
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun openCustomTab(
            activity: Activity,
            customTabsIntent: CustomTabsIntent,
            uri: Uri,
            fallback: CustomTabFallback? = null
        ) {
            val packageName = ChromePackageResolver.resolvePackageName(activity)
            if (packageName == null) {
                fallback?.openUri(activity, uri)
            } else {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(activity, uri)
            }
        }
    }
}
