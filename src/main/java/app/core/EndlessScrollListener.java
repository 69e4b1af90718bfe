package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Use an instance of this as an rv scroll listener
 * to handle endless scroll. Provide {@link LoadMoreCallback}
 * to handle calling for more items to recycler view, i.e when
 * the last visible item is within 5 items of the end of the list.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private boolean loading;
    private int lastVisiblePosition;
    private int totalItemCount;
    private final LoadMoreCallback callback;
    private final LinearLayoutManager layoutManager;

    /**
     * Only a LinearLayoutManager is accepted; any other type, or none, throws. It is captured
     * once, so swapping the layout manager later is not seen.
     */
    public EndlessScrollListener(RecyclerView recyclerView, LoadMoreCallback callback) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("RecyclerView layout manager must be instance of LinearLayoutManager");
        }
        this.layoutManager = (LinearLayoutManager) layoutManager;
        this.callback = callback;
    }

    /**
     * Call this once a load finishes. Until then loading stays true and no further scroll marks
     * the end as reached.
     */
    public void resetLoading() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        totalItemCount = layoutManager.getItemCount();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With 40 items this fires once the last visible position reaches 35. When nothing is
        // visible the position is -1, so this fires with 4 items or fewer.
        if (!loading && totalItemCount <= (lastVisiblePosition + 5) && callback != null && callback.canLoadMore()) {
            // End has been reached
            loading = true;
        }
    }

    public interface LoadMoreCallback {
        /**
         * Called when the end of the list is near.
         * @return true if more items are being loaded
         */
        boolean canLoadMore();
    }
}
