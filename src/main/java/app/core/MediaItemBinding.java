/*
 * Abstract data binding base for a media item layout: the constructor stores the title TextView
 * supplied by a subclass, and mMediaItem holds the bound media item data.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.MediaItemData;

public abstract class MediaItemBinding extends ViewDataBinding {
    public final TextView titleView;
    protected MediaItemData mMediaItem;

    protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView inputTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = inputTitle;
    }
}
