package app.core

import android.content.Context
import com.belmerix.launcher3.settings.Settings as PreferenceStore

/**
 * Whether the user has opted in to the newsletter, asked once a new account has signed in.
 */
object NewsletterPrefs {
    fun isOptedIn(context: Context): Boolean =
        PreferenceStore.getInstance(context).getBoolean("newsletter_opt_in", false)
}
