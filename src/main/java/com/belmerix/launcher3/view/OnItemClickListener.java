/*
 * Callback for a tapped list row: its view, item and adapter position.
 */
package com.belmerix.launcher3.view;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
