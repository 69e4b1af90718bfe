package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

/**
 * Base of a genre row's binding (item_genre, bound by [GenreItemBinding]): its icon, favourite
 * badge and title, and the bound genre.
 */
public abstract class GenreItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView title;

    @Nullable
    protected GenreAdapterItem mItem;

    protected GenreItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, ImageView badge, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.badge = badge;
        this.title = title;
    }
}
