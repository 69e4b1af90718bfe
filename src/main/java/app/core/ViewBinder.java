package app.core;

import android.view.View;

/**
 * bindView receives the row's view, its item and its adapter position.
 */
public interface ViewBinder extends Callback {
    void bindView(View view, BindingItem item, int position);
}
