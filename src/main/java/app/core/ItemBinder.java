package app.core;

import android.view.View;

/**
 * Implementers must meet the Callback contract as well as bindView.
 */
public interface ItemBinder extends Callback {
    void bindView(View view, TrendingSearchItemNewsItem trendingSearchItem, int i);
}
