/*
 * Callback given the clicked view, its item and its position.
 */
package app.core;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, Object item, int position);
}
