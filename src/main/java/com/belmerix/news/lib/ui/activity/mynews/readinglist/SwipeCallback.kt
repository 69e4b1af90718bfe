/*
 * Forwards completed swipes to the fragment's removal path, passing the swiped holder's adapter
 * position.
 */
package com.belmerix.news.lib.ui.activity.mynews.readinglist

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.TitleIconItem

class SwipeCallback(private val fragment: ReadingListFragment, activity: FragmentActivity) :
    TitleIconItem(activity) {
    /**
     * The direction is ignored, so a swipe in any allowed direction removes the entry.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        fragment.onRemoveArticleEntry(viewHolder.bindingAdapterPosition)
    }
}
