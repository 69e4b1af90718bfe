package app.core

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Opens a page in a Custom Tab of the browser that provides them; with no such browser, the
 * fallback opens it. An instance keeps a connection to that browser's Custom Tabs service while
 * bound, and gives a session for the tabs it opens.
 */
class BrowserOpener {

    fun interface Fallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    private var client: CustomTabsClient? = null
    private var connection: CustomTabsServiceConnection? = null
    private var session: CustomTabsSession? = null
    var connectionCallback: CustomTabsConnectionCallback? = null

    /**
     * A session once connected; null while no service is connected.
     */
    fun getSession(): CustomTabsSession? {
        val client = client ?: return null.also { session = null }
        if (session == null) {
            session = client.newSession(null)
        }
        return session
    }

    fun bindCustomTabsService(activity: Activity) {
        if (client != null || connection != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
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
        fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: Fallback?) {
            val packageName = CustomTabsClient.getPackageName(activity, null)
            if (packageName == null) {
                fallback?.openUri(activity, uri)
            } else {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(activity, uri)
            }
        }
    }
}
