package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

/**
 * Binding for the discover screen: toolbar with search field, and sections.
 */
public abstract class DiscoverBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final android.widget.FrameLayout discoverFrame;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.garvolor.casts.lib.ui.discover.DiscoverViewModel mViewModel;

  protected DiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.appcompat.widget.SearchView searchView,
      android.widget.FrameLayout discoverFrame,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.discoverFrame = discoverFrame;
    this.recyclerView = recyclerView;
  }

  @Nullable
  public com.garvolor.casts.lib.ui.discover.DiscoverViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.discover.DiscoverViewModel viewModel);

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoverBinding>inflateInternal(inflater, R.layout.casts_fragment_discover, root, attachToRoot, component);
  }
}
