/*
 * Draws a right-swipe background for RecyclerView rows, with an optional icon and label painted on
 * the canvas behind the row while ItemTouchHelper slides it. Dragging is off and onMove refuses
 * every move, while subclasses still supply onSwiped. Paints are built once in the constructor and
 * reused on every frame.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class SwipeActionCallback : ItemTouchHelper.SimpleCallback {
    private val context: Context
    private val icon: Drawable?
    private val text: String?
    private val textPaint: TextPaint?
    private val boldPaint: Paint
    private val clearPaint: Paint
    private val iconWidth: Int
    private val iconHeight: Int

    /**
     * Passes ACTION_STATE_IDLE, which is 0, as the drag directions, so rows cannot be dragged, and
     * RIGHT as the only swipe direction. A null textPaint makes the label use boldPaint, and a
     * null icon counts as 0 by 0 pixels.
     */
    constructor(context: Context, icon: Drawable?, text: String?, textPaint: TextPaint?) : super(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.RIGHT) {
        this.context = context
        this.icon = icon
        this.text = text
        boldPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        iconWidth = icon?.intrinsicWidth ?: 0
        iconHeight = icon?.intrinsicHeight ?: 0
        this.textPaint = textPaint
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD)
        boldPaint.textSize = DimensionUtils.sp(14).toFloat()
        boldPaint.style = Paint.Style.FILL
        // -0x1 is 0xFFFFFFFF, opaque white, drawn as 14sp bold text.
        boldPaint.color = -0x1
        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
    }

    /**
     * With this false, ItemTouchHelper does not start swipes from touch; a swipe has to be started
     * through ItemTouchHelper.startSwipe.
     */
    public override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    private fun drawClearRect(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        if(canvas == null)
            return
        canvas.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView: View = viewHolder.itemView
        val itemHeight: Int = itemView.getBottom() - itemView.getTop()
        if(dX == 0f && !isCurrentlyActive) {

            // item is at rest: clear the area behind it
            drawClearRect(c, itemView.getRight() + dX,
                          itemView.getTop().toFloat(), itemView.getRight().toFloat(), itemView.getBottom().toFloat())
        }
        else {
            // Centres the icon vertically in the row, 24dp from its left edge; the label starts
            // 12dp to the right of the icon.
            val top: Int = itemView.getTop() + (itemHeight - this.iconHeight) / 2
            val left: Int = itemView.getLeft() + DimensionUtils.dp(24)
            val right: Int = left + this.iconWidth
            val bottom: Int = top + this.iconHeight
            if(icon != null) {
                icon.bounds = Rect(left, top, right, bottom)
                icon.draw(c)
            }
            if(text != null) {
                val p = textPaint ?: boldPaint
                // Offset from the row's vertical centre to the text baseline. For example, ascent
                // -20, bottom 6 and descent 5 give (6 + 20) / 2 - 5 = 8, so the baseline sits 8px
                // below the centre.
                val textHeight = (p.fontMetrics.bottom - p.fontMetrics.ascent) / 2 - p.fontMetrics.descent
                c.drawText(text, (right + DimensionUtils.dp(
                        12)).toFloat(), itemView.getTop() + itemHeight / 2 + textHeight, p)
            }
        }
        // The default implementation moves the row by dX, while the background drawn above stays
        // in place and shows as the row slides right.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        return false
    }
}
