/*
 * Watches a RecyclerView's scrolling and asks a LoadMoreCondition whether to load more once the
 * end of a linear list is near. The loading flag latches after a yes and blocks further asks until
 * resetLoading is called.
 */
package com.belmerix.spoco.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private int itemCount;
    private int lastVisiblePosition;
    private final LinearLayoutManager layoutManager;
    private final LoadMoreCondition loadMoreCallback;
    private boolean loading;

    public interface LoadMoreCondition {
        boolean canLoadMore();
    }

    /**
     * Fails with IllegalArgumentException unless the layout manager is already a
     * LinearLayoutManager, so it must be set before this listener is built; a null callback is
     * accepted and never triggers.
     */
    public LoadMoreScrollListener(RecyclerView rv, LoadMoreCondition callback) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) layoutManager;
            this.loadMoreCallback = callback;
            return;
        }
        throw new IllegalArgumentException("RecyclerView layout manager must be instance of LinearLayoutManager");
    }

    public void resetLoading() {
        this.loading = false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.itemCount = this.layoutManager.getItemCount();
        this.lastVisiblePosition = this.layoutManager.findLastVisibleItemPosition();
        // Ask for more items once the last visible item is within 5 of the end.
        if (!this.loading && this.itemCount <= this.lastVisiblePosition + 5) {
            // With 20 items and position 15 last visible, 20 <= 20 holds and the condition is
            // asked; at position 14 it is not. With nothing visible the position is -1, so an
            // empty list still asks.
            LoadMoreCondition loadMoreCondition = this.loadMoreCallback;
            if (loadMoreCondition != null && loadMoreCondition.canLoadMore()) {
                this.loading = true;
            }
        }
    }
}
