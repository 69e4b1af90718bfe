package app.core

import android.view.View
import android.view.ViewGroup

object OverlayUtil {

    /**
     * Removes the view from its parent, if it has one, so it can be added to another container.
     */
    @JvmStatic
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
