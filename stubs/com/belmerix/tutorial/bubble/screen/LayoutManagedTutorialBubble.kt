/* Stand-in (see ../target/Target.kt): shows the bubble in a popup just below its target view. */
package com.belmerix.tutorial.bubble.screen

import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.transition.Fade
import androidx.transition.Transition
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.view.TutorialScreenContainerLayout

class LayoutManagedTutorialBubble(private val builder: TutorialBubble.Builder) : TutorialBubble(builder) {

    private var popup: PopupWindow? = null

    override fun onShowTutorial() {
        val window = PopupWindow(createContainerLayoutWithTutorial(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = builder.dismissible
        popup = window
        window.showAsDropDown(builder.target.view, 0, builder.offset)
    }

    override fun onDismissTutorial(listener: Transition.TransitionListener) {
        popup?.dismiss()
        popup = null
        listener.onTransitionEnd(Fade())
    }

    override fun setDismissible(dismissible: Boolean) {
        popup?.isOutsideTouchable = dismissible
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun isShowing(): Boolean = popup?.isShowing == true

    override fun getTutorialDimensions(): TutorialScreenContainerLayout.TutorialScreenDimension {
        val parent = builder.parentLayout ?: builder.target.view.rootView
        return TutorialScreenContainerLayout.TutorialScreenDimension(parent.width, parent.height)
    }
}
