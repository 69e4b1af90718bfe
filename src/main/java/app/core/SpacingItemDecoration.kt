package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts half the spacing on each side of every item, so neighbours end up one full space apart:
 * space across, spaceVertical up and down.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val space: Int = 0,
    private val spaceVertical: Int = space
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, spaceVertical / 2, space / 2, spaceVertical / 2)
    }
}
