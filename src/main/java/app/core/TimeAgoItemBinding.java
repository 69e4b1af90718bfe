/*
 * Abstract data binding for a list item layout. It holds three nullable variables for a subclass
 * to bind (an ArticleListener, the item position and a NewsArticleItem2) and eight non-null view
 * references. The constructor forwards obj, view and localFieldCount to ViewDataBinding and stores
 * each view as given.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

public abstract class TimeAgoItemBinding extends ViewDataBinding {
    @Nullable
    protected ArticleListener listener;

    @Nullable
    protected Integer listItemPosition;
    @Nullable
    protected NewsArticleItem2 item;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TimeAgoTextView timeAgoView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final RoundedSquareImageView squareImageView;
    @NonNull
    public final ImageView iconView;

    /**
     * Subclasses must pass the views in this parameter order (container, icon, time-ago,
     * thumbnail, square image, content layout, title, summary), which differs from the order in
     * which the fields are declared.
     */
    protected TimeAgoItemBinding(
            Object obj,
            View view,
            int localFieldCount,
            LinearLayout container,
            ImageView iconView,
            TimeAgoTextView timeAgoView,
            ImageView thumbnailView,
            RoundedSquareImageView squareImageView,
            LinearLayout contentLayout,
            TextView titleView,
            TextView summaryView
    ) {
        super(obj, view, localFieldCount);
        this.container = container;
        this.iconView = iconView;
        this.timeAgoView = timeAgoView;
        this.thumbnailView = thumbnailView;
        this.squareImageView = squareImageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.summaryView = summaryView;
    }
}
