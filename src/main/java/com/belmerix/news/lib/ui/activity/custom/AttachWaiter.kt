/*
 * Defers an action until the target view is first attached to a window.
 */
package com.belmerix.news.lib.ui.activity.custom

import android.view.View

class AttachWaiter(
    private val target: View,
    private val action: () -> Unit
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Unregistering before running keeps later attachments from repeating the action.
        target.removeOnAttachStateChangeListener(this)
        action()
    }

    override fun onViewDetachedFromWindow(view: View) { }
}
