package com.belmerix.launcher3.ext

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Puts a rendered ad view into a full-width frame, so the host shows it across its width.
 */
object AdViewWrapper {

    @JvmStatic
    fun wrap(adView: View): View {
        val frame = FrameLayout(adView.context)
        frame.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return frame
    }
}
