package app.core;

import android.view.View;

/**
 * Implementers must meet the Callback2 contract as well as bindView.
 */
public interface ItemBinder extends Callback2 {
    void bindView(View view, TrendingSearchItem2 trendingSearchItem, int i);
}
