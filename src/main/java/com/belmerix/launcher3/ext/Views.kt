package com.belmerix.launcher3.ext

import android.view.View
import app.core.OverlayUtil

/** Takes the view out of its parent, if it has one. */
fun removeFromParent(view: View?) {
    view?.let { OverlayUtil.detach(it) }
}
