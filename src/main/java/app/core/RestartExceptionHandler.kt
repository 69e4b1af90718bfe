package app.core

import android.content.Context
import android.content.Intent
import com.android.launcher3.Utilities
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import timber.log.Timber

/**
 * Process-wide handler set at boot and after an update: a crash brings the home screen back, at
 * most MAX_RESTARTS times until SafeStartReceiver resets the count. The crash then goes on to the
 * handler that was the default before.
 */
class RestartExceptionHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    // A handler that replaces another RestartExceptionHandler passes on to that one's previous
    // handler, so a second safe start does not restart twice per crash.
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
        .let { if (it is RestartExceptionHandler) it.previous else it }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        val settings = PreferenceStore.getInstance(context)
        val count = settings.getInt("pref_launcher_restart_count", 0)
        if (count < MAX_RESTARTS) {
            settings.commitInt("pref_launcher_restart_count", count + 1)
            Timber.e(e, "uncaughtException: restart %d", count + 1)
            runCatching {
                context.startActivity(
                    Utilities.getHomeIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        previous?.uncaughtException(thread, e)
    }

    companion object {
        private const val MAX_RESTARTS = 3
    }
}
