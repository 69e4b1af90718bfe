/*
 * Holds a view and a flag for using its bounds as mask.
 */
package com.belmerix.tutorial.bubble.view

import android.view.View

class HighlightView(
        val view: View,
        val useViewBoundsAsMask: Boolean
)
