/*
 * Shows alerts through a given FragmentManager, posting the show to the main thread when called
 * from another thread. The Alert overload forwards to the DialogFragment one, and the
 * DialogFragment.show extension supplies a null tag.
 */
package com.belmerix.common_library.alerts

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class DefaultAlertPresenter(private val fragmentManager: FragmentManager) : AlertPresenter {
    /**
     * Lazy, so the handler is only created the first time a show call comes from off the main
     * thread.
     */
    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun show(alert: DialogFragment) {
        // Display the alert on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            alert.show(fragmentManager)
        } else{
            mainThreadHandler.post {
                alert.show(fragmentManager)
            }
        }
    }

    override fun show(alert: Alert) {
        (alert as? DialogFragment)?.apply {
            show(this)
        }
    }
}

fun DialogFragment.show(fragmentManager: FragmentManager) {
    this.show(fragmentManager, null)
}
