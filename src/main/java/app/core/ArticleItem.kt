/*
 * Wraps an ArticleEntry and its menu actions as a list row that, once bound to a view holder,
 * reports the start of a touch on its container to a SwipeStartListener so the row can be swiped.
 * It supplies its layout id and value equality over all three fields.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.ui.menu.MenuItem2

class ArticleItem(
    val articleEntry: ArticleEntry,
    val actions: List<MenuItem2>,
    private val onSwipeListener: SwipeStartListener
) : BaseObservable(), LayoutIdProvider, BindingTarget {

    private val layoutId = R.layout.R0

    companion object {
        @JvmStatic
        private fun handleTouch(
            item: ArticleItem,
            holder: BindingViewHolder,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Only the initial press triggers the swipe; move and up events pass through
            // untouched.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                item.onSwipeListener.onStartSwipe(holder)
            }
            // Returning false leaves the event unconsumed, so the container's own click handling
            // still receives it.
            return false
        }
    }

    /**
     * The binding must be an ArticleItemBindingBase or the cast throws. Each bind replaces the
     * listener, so a recycled holder always reports for the item bound last.
     */
    override fun bind(holder: BindingViewHolder) {
        (holder.binding as ArticleItemBindingBase).container.setOnTouchListener { view, event ->
            handleTouch(this@ArticleItem, holder, view, event)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleItem) return false
        // The listener takes part in equality, so rows with equal entries and actions but
        // different listener instances compare unequal.
        return articleEntry == other.articleEntry &&
               actions == other.actions &&
               onSwipeListener == other.onSwipeListener
    }

    override fun getLayoutId(): Int = layoutId

    override fun hashCode(): Int {
        var result = articleEntry.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + onSwipeListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReadingListItem(articleEntry=$articleEntry, actions=$actions, onSwipeListener=$onSwipeListener)"
    }
}
