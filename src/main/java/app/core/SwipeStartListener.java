/*
 * Callback invoked with the RecyclerView view holder whose swipe is starting.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeStartListener {
    void onStartSwipe(RecyclerView.ViewHolder viewHolder);
}
