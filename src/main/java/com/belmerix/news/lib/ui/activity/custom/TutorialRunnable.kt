/*
 * When run, shows a simple tutorial bubble pointing at the given view, with its text read from the
 * activity's string resources.
 */
package com.belmerix.news.lib.ui.activity.custom

import android.view.View
import com.belmerix.news.lib.R
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.target.ViewTarget

class TutorialRunnable(
    private val view: View,
    private val activity: CustomContentActivity
) : Runnable {

    override fun run() {
        val target = ViewTarget(view)
        val text = activity.getString(R.string.H1)
        TutorialBubble.simple(target, text)
    }
}
