/*
 * Binds one item of type T to a view at a list position.
 */
package app.core;

import android.view.View;

public interface ViewBinder<T> extends Callback {
    void bindView(View view, T item, int position);
}
