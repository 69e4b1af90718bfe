/*
 * Draws the theme's list divider under each row except the adapter's last item. getItemOffsets
 * reserves the divider's intrinsic height below a row, and onDraw paints the drawable into exactly
 * that gap across the inset width.
 */
package com.belmerix.news.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The theme's list divider below every row but the last, inset by paddingHorizontal on each side.
 */
class DividerItemDecoration2(context: Context, private val paddingHorizontal: Int = 0) :
    RecyclerView.ItemDecoration() {

    /**
     * Read once at construction and the styled attributes are recycled right after; a theme
     * without a list divider leaves this null.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        } else {
            // Without a drawable no space is reserved, matching onDraw, which then draws nothing.
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft + paddingHorizontal
        // With a 1080-pixel parent, no padding and paddingHorizontal 16, the divider spans 16 to
        // 1064.
        val right = parent.width - parent.paddingRight - paddingHorizontal
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
