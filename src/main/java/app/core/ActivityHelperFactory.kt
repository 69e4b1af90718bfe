package app.core

import android.content.Context
import androidx.activity.ComponentActivity

/**
 * Creates a [NotificationPermissionRequester] for an activity context.
 */
class ActivityHelperFactory {

    /**
     * Throws ClassCastException when the context is not a ComponentActivity, such as an
     * application context.
     */
    fun create(context: Context) = NotificationPermissionRequester(context as ComponentActivity)
}
