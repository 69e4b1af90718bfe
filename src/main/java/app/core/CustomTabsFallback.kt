package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the link with whatever app handles it when no custom tab can be shown.
 */
class CustomTabsFallback : BrowserOpener.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
