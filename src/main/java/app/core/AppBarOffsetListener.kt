package app.core

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Lifts the app bar as its list scrolls: the bar's elevation follows the list's scroll offset,
 * kept between [minElevation] and [maxElevation] pixels.
 */
class AppBarOffsetListener(
    private val appBar: AppBarLayout,
    private val minElevation: Int,
    private val maxElevation: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        appBar.elevation = recyclerView.computeVerticalScrollOffset().coerceIn(minElevation, maxElevation).toFloat()
    }
}
