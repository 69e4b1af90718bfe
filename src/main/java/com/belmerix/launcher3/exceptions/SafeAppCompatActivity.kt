package com.belmerix.launcher3.exceptions

import android.os.Bundle
import app.core.BaseActivity
import app.core.CrashHandler

/**
 * Base activity that installs its own default uncaught exception handler while it is shown
 * and restores the previous one when it stops.
 */
abstract class SafeAppCompatActivity : BaseActivity() {

    /**
     * Default uncaught exception handler that was installed before this activity was created
     */
    private var mOldHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Handler installed by this activity, wrapping the previous default handler
     */
    private var mNewHandler: CrashHandler? = null

    /**
     * Installs a CrashHandler as the process-wide default on create, wrapping whatever default was
     * set before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val crashIntent = intent
        // A missing intent or missing "crash" extra both give false.
        val crash = crashIntent?.getBooleanExtra("crash", false) ?: false
        mOldHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Requires a default handler to already exist; the !! throws NullPointerException
        // otherwise.
        mNewHandler = CrashHandler(this, mOldHandler!!, crash)
        Thread.setDefaultUncaughtExceptionHandler(mNewHandler)
    }

    override fun onResume() {
        super.onResume()

        mNewHandler?.let { Thread.setDefaultUncaughtExceptionHandler(it) }
        mNewHandler?.activate()
    }

    override fun onStop() {
        super.onStop()

        // Does nothing if no previous handler was saved or this activity's handler is no longer the default.
        mOldHandler?.takeIf { Thread.getDefaultUncaughtExceptionHandler() === mNewHandler }?.let {
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
    }
}
