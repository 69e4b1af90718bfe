package app.core

import android.app.Activity
import android.content.Intent
import timber.log.Timber

/**
 * Uncaught exception handler of a SafeAppCompatActivity. Once the activity has resumed
 * ([activate]), a crash starts the activity again with the "crash" extra. An activity that was
 * itself started after a crash, or one not yet resumed, is not started again. Every crash then goes
 * on to the previous handler, which ends the process; the system starts the new activity afresh.
 */
class CrashHandler(
    private val activity: Activity,
    private val previous: Thread.UncaughtExceptionHandler,
    private val restarted: Boolean,
) : Thread.UncaughtExceptionHandler {

    private var active = false

    fun activate() {
        active = true
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        if (active && !restarted) {
            Timber.e(e, "uncaughtException: restarting %s", activity.javaClass.simpleName)
            runCatching {
                activity.startActivity(
                    Intent(activity, activity.javaClass)
                        .putExtra("crash", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
        previous.uncaughtException(thread, e)
    }
}
