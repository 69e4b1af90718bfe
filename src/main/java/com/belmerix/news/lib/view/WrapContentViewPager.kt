package com.belmerix.news.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager as tall as its current page, so a sheet can hold pages of different heights. With
 * animation enabled, a page change animates the height change of the parent.
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var enableAnimation = false

    fun setEnableAnimation(enable: Boolean) {
        enableAnimation = enable
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val page = getChildAt(currentItem)
        if (page == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(page.measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (enableAnimation) {
            (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        }
        super.setCurrentItem(item, smoothScroll)
        requestLayout()
    }
}
