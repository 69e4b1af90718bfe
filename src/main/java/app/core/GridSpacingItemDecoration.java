/*
 * RecyclerView decoration for grid layouts. It gives each cell half the spacing on its inner sides
 * and the full spacing on the outer left and right edges, so the gaps between columns match the
 * outer margins. Span index and span size come from each item's GridLayoutManager layout params,
 * and the left and right sides are swapped in right-to-left layouts. Example with spacing 16 and 3
 * columns: the first column gets 16/8, the middle 8/8, the last 8/16.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    private static boolean isRtl(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Requires a GridLayoutManager; with any other layout manager this cast throws.
        final GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        final int columnCount = lm.getSpanCount();

        final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int columnIndex = lp.getSpanIndex();
        final int columnSpan = lp.getSpanSize();

        if (columnIndex == 0) {
            outRect.left = spacing;
        }
        else {
            outRect.left = spacing / 2;
        }
        // An item that spans to the last column gets the full right edge. For example, in a
        // 3-column grid an item at index 1 with size 2 gives 1+2 == 3.
        if (columnIndex + columnSpan == columnCount){
            outRect.right = spacing;
        }
        else {
            outRect.right = spacing / 2;
        }
        // Top and bottom are always half, so rows sit spacing apart but the first row's top is
        // only spacing / 2. Odd spacing rounds down, so 15 gives 7.
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;

        // Swaps the sides after they are computed, so the full outer edges land on the visual
        // start and end.
        if (isRtl(parent)) {
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }
}
