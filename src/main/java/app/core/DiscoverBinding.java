package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.discover.DiscoverViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base of the discover screen's binding (casts_fragment_discover, bound by [DiscoverBinding2]):
 * the app bar with its toolbar and search field, the list of sections, and the frame over the list
 * (frameLayout, which the screen calls discoverFrame) that shows while the search field has focus.
 */
public abstract class DiscoverBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout discoverFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @Nullable
  protected DiscoverViewModel viewModel;

  protected DiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout frameLayout, RecyclerView recyclerView,
      SearchView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.frameLayout = frameLayout;
    this.discoverFrame = frameLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable DiscoverViewModel viewModel);

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DiscoverBinding>inflateInternal(inflater, R.layout.casts_fragment_discover, null, false, DataBindingUtil.getDefaultComponent());
  }
}
