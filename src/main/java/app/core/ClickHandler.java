package app.core;

import android.view.View;

/** The click handler a list row's binding calls with its item and position. */
public interface ClickHandler<T> extends Callback {
    void onClicked(View view, T item, int position);
}
