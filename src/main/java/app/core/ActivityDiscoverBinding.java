/*
 * Abstract base of the Discover screen's binding. Its constructor fixes the six id'd views as
 * final fields. It declares three bindable variables whose setters a concrete subclass implements,
 * while the getters here return whatever that implementation last stored.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.belmerix.news.lib.ui.activity.discover.DiscoverViewModel;
import com.belmerix.news.lib.ui.activity.discover.adapter.DiscoverSearchAdapter;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * The Discover screen's binding (layout activity_discover): search box with its dropdown adapter,
 * the list and its adapter, the loading bar that follows the view model's status.
 */
public abstract class ActivityDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LogoProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialAutoCompleteTextView searchView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected DiscoverSearchAdapter searchAdapter;

  /**
   * Despite its name this holds a BindingItemAdapter; the DiscoverViewModel is kept in
   * discoverViewModel.
   */
  @Bindable
  protected BindingItemAdapter viewModel;

  @Bindable
  protected DiscoverViewModel discoverViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass will watch.
   */
  protected ActivityDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, LogoProgressBar progressBar,
      RecyclerView recyclerView, MaterialAutoCompleteTextView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  /**
   * Each getter below returns null until its setter's implementation assigns the protected field.
   */
  public abstract void setSearchAdapter(@Nullable DiscoverSearchAdapter searchAdapter);

  @Nullable
  public DiscoverSearchAdapter getSearchAdapter() {
    return searchAdapter;
  }

  public abstract void setViewModel(@Nullable BindingItemAdapter viewModel);

  @Nullable
  public BindingItemAdapter getViewModel() {
    return viewModel;
  }

  public abstract void setDiscoverViewModel(@Nullable DiscoverViewModel discoverViewModel);

  @Nullable
  public DiscoverViewModel getDiscoverViewModel() {
    return discoverViewModel;
  }
}
