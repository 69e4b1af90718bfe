/*
 * Stand-in (see ../target/Target.kt): holds the inflated tutorial view on the bubble colour. It
 * draws no funnel, dim or highlight; those settings are taken and not used.
 */
package com.belmerix.tutorial.bubble.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.belmerix.tutorial.bubble.target.Target

class TutorialScreenContainerLayout(context: Context) : FrameLayout(context) {

    /** Room the bubble may take. */
    class TutorialScreenDimension(val width: Int, val height: Int)

    fun init(tutorialView: View, target: Target, dimBackground: Boolean, dimension: TutorialScreenDimension) {
        addView(tutorialView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFunnelWidth(funnelWidth: Int) {}

    fun setFunnelLength(funnelLength: Int) {}

    fun setOffSetFromAnchor(offset: Int) {}

    fun setHighlightViews(highlightViews: List<HighlightView>) {}

    fun setTutorialBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }
}
