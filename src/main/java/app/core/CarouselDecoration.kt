package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a carousel's items by [spacing]; with an [itemWidth], the first and last items are
 * inset so that they can scroll to the middle of the list.
 */
class CarouselDecoration(private val itemWidth: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val edge = if (itemWidth > 0) (parent.width - itemWidth) / 2 else 0
        outRect.left = if (position == 0) edge else spacing / 2
        outRect.right = if (position == state.itemCount - 1) edge else spacing / 2
    }
}
