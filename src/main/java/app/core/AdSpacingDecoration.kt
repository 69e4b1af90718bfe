package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets only the rows that applyInsets picks (the ad rows): space above and below, spaceHorizontal
 * on each side. Other rows are left as they are.
 */
abstract class AdSpacingDecoration(
    private val space: Int,
    private val spaceHorizontal: Int = space
) : RecyclerView.ItemDecoration() {

    abstract fun applyInsets(position: Int): Boolean

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && applyInsets(position)) {
            outRect.set(spaceHorizontal, space, spaceHorizontal, space)
        }
    }
}
