package common

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment

object IntentHelper {

    /**
     * Starts the intent from the fragment; false when no activity handles it, so the caller can
     * try its next fallback.
     */
    @JvmStatic
    fun tryStart(fragment: Fragment, intent: Intent): Boolean =
        try {
            fragment.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
