/*
 * Base binding for a layout that holds a logo progress bar and a recycler view, with a bindable
 * adapter that subclasses set through setAdapter. The static inflate methods inflate that layout
 * through ViewDataBinding.inflateInternal, using the default binding component when none is given.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

public abstract class LogoListBinding extends ViewDataBinding {
    @NonNull
    public final LogoProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected RecyclerView.Adapter adapter;

    protected LogoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LogoProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    @NonNull
    public static LogoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component is null unless one has been set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LogoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root; root may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.S0, root, attachToRoot, component);
    }
}
