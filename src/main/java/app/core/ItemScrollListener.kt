package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Listener for a [RecyclerView] that monitors scroll position to determine when more items should be loaded into
 * its adapter.
 *
 * @property rv The parent [RecyclerView]. Note this must have a [LayoutManager] that is a subclass of
 * [LinearLayoutManager].
 * @property loadMoreCallback Invoked when the last visible item is within five positions of the end of the list;
 * its result is stored as the flag that stops further invocations until [setExhausted] resets it.
 */
class ItemScrollListener(
    rv: RecyclerView,
    private val loadMoreCallback: (() -> Boolean)?
) : RecyclerView.OnScrollListener() {

    /**
     * Construction throws if the layout manager is unset or is not a LinearLayoutManager.
     */
    private val layoutManager: LinearLayoutManager = rv.layoutManager as LinearLayoutManager

    private var itemCount = 0
    private var lastVisiblePosition = 0
    private var exhausted = false

    fun setExhausted(value: Boolean) {
        exhausted = value
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        itemCount = layoutManager.itemCount
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // With 20 items and position 15 last visible, 20 <= 20 triggers. With nothing visible the
        // position is -1, so up to 4 items triggers.
        if (!exhausted && itemCount <= lastVisiblePosition + 5) {
            // A null callback leaves exhausted false, so the check repeats on every scroll.
            exhausted = loadMoreCallback != null && loadMoreCallback.invoke()
        }
    }

    companion object
}
