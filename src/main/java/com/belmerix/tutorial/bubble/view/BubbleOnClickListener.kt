/*
 * Shows a tutorial bubble on the clicked view the first time its tag is seen; later clicks dismiss
 * any bubble still held and run onClickAction. shouldShowBubble marks the tag as shown, so only
 * one click shows the bubble, but a null or empty tag shows it on every click and the action never
 * runs.
 */
package com.belmerix.tutorial.bubble.view

import android.view.View
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.target.ViewTarget
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager

/**
 * Listener to be attached to views which associated with the tutorial bubble
 */
class BubbleOnClickListener constructor(
    private val tag: String?,
    private val tutorialText: String,
    private val buttonText: String,
    private val buttonListener: View.OnClickListener?,
    private val onClickAction: View.OnClickListener
) : View.OnClickListener {

    /**
     * Set when the bubble is shown and cleared by the last lambda passed to simple.
     */
    private var mTutorialBubble: TutorialBubble? = null

    override fun onClick(v: View) {
        val context = v.context
        if (TutorialBubbleManager.shouldShowBubble(context, tag)) {
            mTutorialBubble = TutorialBubble.simple(
                ViewTarget(v),
                tutorialText,
                buttonText,
                buttonListener,
                { mTutorialBubble = null }
            )
        } else {
            // Copied to a local so the null check and call see one value of the mutable property.
            val tutorialBubble = mTutorialBubble
            tutorialBubble?.dismissTutorial()
            onClickAction.onClick(v)
        }
    }
}
