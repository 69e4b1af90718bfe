/*
 * A ViewPager whose swiping can be switched off from XML or from code. When it is off, both touch
 * interception and touch handling return false, so touches pass on and the page does not change by
 * dragging.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.R

class SwipeDisableViewPager(
  context: Context,
  attrs: AttributeSet?,
) : ViewPager(context, attrs) {
  private var swipeEnabled = true

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
    this.swipeEnabled && super.onInterceptTouchEvent(event)

  override fun onTouchEvent(event: MotionEvent): Boolean =
    this.swipeEnabled && super.onTouchEvent(event)

  /**
   * Takes effect on the next touch event.
   */
  fun setPagingEnabled(enabled: Boolean) {
    this.swipeEnabled = enabled
  }

  /**
   * The XML attribute overrides the default of true, and the array is recycled once read.
   */
  init {
    val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SwipeDisableViewPager)
    val swipeEnabled =
      styledAttrs.getBoolean(R.styleable.SwipeDisableViewPager_swipeEnabled, swipeEnabled)
    styledAttrs.recycle()

    this.swipeEnabled = swipeEnabled
  }
}
