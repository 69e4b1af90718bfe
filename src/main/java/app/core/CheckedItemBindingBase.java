package app.core;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.ui.discover.DiscoverOptions;

/**
 * Base of a checkable option row's binding (bound by [DiscoverItemBinding2]): one CheckedTextView
 * and the bound option.
 */
public abstract class CheckedItemBindingBase extends ViewDataBinding {
    @NonNull
    public final CheckedTextView checkedTextView;

    @Nullable
    protected DiscoverOptions.Option mItem;

    protected CheckedItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            CheckedTextView checkedTextView) {
        super(bindingComponent, root, localFieldCount);
        this.checkedTextView = checkedTextView;
    }
}
