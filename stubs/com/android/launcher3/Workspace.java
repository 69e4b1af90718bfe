/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/** The home screen: pages side by side, custom content pages first, one shown at a time. */
public class Workspace extends FrameLayout {
    private final List<GridLayout> mPages = new ArrayList<>();
    private final List<ItemInfo> mItems = new ArrayList<>();
    private int mCurrentPage;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages left of the home pages that the app fills with its own content; none here. */
    public int numCustomPages() {
        return 0;
    }

    public boolean isInOverviewMode() {
        return false;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, Math.max(0, mPages.size() - 1)));
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(i == mCurrentPage ? VISIBLE : GONE);
        }
    }

    /** Moves one page to the left, if there is one. */
    public void scrollLeft() {
        if (mCurrentPage > 0) {
            setCurrentPage(mCurrentPage - 1);
        }
    }

    void bindItems(List<? extends ItemInfo> items) {
        mItems.addAll(items);
        refreshChildren();
    }

    /** Lays the items out again, a grid page after another. */
    public void refreshChildren() {
        removeAllViews();
        mPages.clear();
        LauncherAppState.InvariantDeviceProfile grid = LauncherAppState.getIDP(getContext());
        int perPage = grid.numColumns * grid.numRows;
        for (int i = 0; i < mItems.size() || mPages.isEmpty(); i++) {
            if (i % perPage == 0) {
                GridLayout page = new GridLayout(getContext());
                page.setColumnCount(grid.numColumns);
                mPages.add(page);
                addView(page);
            }
            if (i < mItems.size()) {
                mPages.get(mPages.size() - 1).addView(iconFor(mItems.get(i)));
            }
        }
        setCurrentPage(mCurrentPage);
    }

    private BubbleTextView iconFor(ItemInfo item) {
        BubbleTextView icon = new BubbleTextView(getContext());
        icon.setText(item.title);
        icon.setGravity(Gravity.CENTER);
        icon.setTag(item);
        icon.setOnClickListener(v -> getContext().startActivity(item.intent));
        return icon;
    }
}
