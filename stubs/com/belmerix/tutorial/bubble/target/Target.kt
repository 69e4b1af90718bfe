/*
 * Stand-in for the tutorial-bubble module's anchor types (com.belmerix.tutorial.bubble outside
 * TutorialBubble, HighlightView, BubbleOnClickListener and TutorialBubbleManager), which no
 * registry serves. Only the members the app calls; the bubble is a plain popup with its text
 * next to the target view.
 */
package com.belmerix.tutorial.bubble.target

import android.view.View

/** What a bubble points at. */
interface Target {
    val view: View
}
