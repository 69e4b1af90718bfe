/*
 * Abstract data binding that holds a nullable Podcast for subclasses, plus three non-null views: a
 * cover image and two text views for the title and description. The constructor forwards obj, view
 * and localFieldCount to ViewDataBinding and then stores the views.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.mediaplayer.network.Podcast;

public abstract class PodcastItemBinding extends ViewDataBinding {
    @Nullable
    protected Podcast mPodcast;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;

    protected PodcastItemBinding(
            Object obj,
            View view,
            int localFieldCount,
            ImageView coverImage,
            TextView titleView,
            TextView descriptionView
    ) {
        super(obj, view, localFieldCount);
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
