/*
 * Wraps an interpolator so it runs backwards in time: input 0.25 samples the base at 0.75.
 */
package com.android.launcher3.anim

import android.view.animation.Interpolator

class ReverseInputInterpolator(private val base: Interpolator) :
    Interpolator {
    override fun getInterpolation(input: Float): Float {
        return base.getInterpolation(1 - input)
    }
}
