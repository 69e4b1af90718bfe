/*
 * Flips a base interpolator's output, so a curve rising from 0 to 1 instead falls from 1 to 0.
 */
package com.android.launcher3.anim

import android.view.animation.Interpolator

class ReverseOutputInterpolator(
    private val base: Interpolator
) : Interpolator {

    override fun getInterpolation(input: Float): Float = 1 - base.getInterpolation(input)
}
