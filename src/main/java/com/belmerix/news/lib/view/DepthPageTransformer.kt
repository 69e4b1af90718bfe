package com.belmerix.news.lib.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Pages that move left slide out as usual; a page moving right stays in place, fading and
 * shrinking, as if it lay beneath the next one.
 */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        when {
            position < -1 || position > 1 -> view.alpha = 0f
            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            else -> {
                view.alpha = 1 - position
                // Cancels the page's own slide, so it stays where it is while the next one covers it.
                view.translationX = view.width * -position
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }

    companion object {
        const val MIN_SCALE = 0.75f
    }
}
