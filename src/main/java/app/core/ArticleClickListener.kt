package app.core

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when the search feed's list starts or stops scrolling.
 */
interface ArticleClickListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
