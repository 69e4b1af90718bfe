package app.core;

import android.view.View;

/** A callback interface for click events */
public interface ArticleClickListener2 extends Callback {
    /**
     * position arrives as a primitive int, unlike the binding's Integer field.
     */
    void onClicked(View view, ArticleItem article, int position);
    void onOverflowClicked(View view, ArticleItem article, int position);
}
