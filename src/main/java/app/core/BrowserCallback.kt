package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Custom Tabs fallback: opens the page in whatever app views it.
 */
class BrowserCallback : BrowserOpener.Fallback {
    override fun openUri(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
