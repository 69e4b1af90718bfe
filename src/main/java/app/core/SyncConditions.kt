package app.core

import android.content.Context

/**
 * Whether a background sync may run now: only with a network that reaches the internet.
 */
object SyncConditions {
    fun canSync(context: Context): Boolean = NetworkUtils.isConnected(context)
}
