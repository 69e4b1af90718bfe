package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * Base binding for a refreshable list screen: empty text, action button, progress bar and the
 * list in its swipe-refresh layout; a subclass implements setAdapter and the rebinding.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LogoProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @Bindable
    protected RecyclerView.Adapter adapter;

    protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText, FloatingActionButton fab, LogoProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.fab = fab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    @NonNull
    public static FragmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_headline_news, root, attachToRoot, component);
    }
}
