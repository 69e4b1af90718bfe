/*
 * Data binding class for the list fragment layout R.layout.r0. It exposes the layout's app bar
 * binding, container, coordinator, progress bar and recycler view as final fields that the
 * constructor sets once. inflate uses the default binding component, and inflateWithComponent
 * passes a given one. Both build the binding through ViewDataBinding.inflateInternal and cast the
 * result, so R.layout.r0 must bind to a ListFragmentBinding subclass.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

public abstract class ListFragmentBinding extends ViewDataBinding {
  public final AppBarBinding appBar;
  public final FrameLayout container;
  public final CoordinatorLayout coordinator;
  public final LogoProgressBar progressBar;
  public final RecyclerView recyclerView;
  protected BindingItemAdapter viewModel;

  protected ListFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarBinding appBarBinding, FrameLayout frameLayout, CoordinatorLayout coordinatorLayout,
      LogoProgressBar logoProgressBar, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBarBinding;
    this.container = frameLayout;
    this.coordinator = coordinatorLayout;
    this.progressBar = logoProgressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * attachToParent decides whether the inflated root is added to viewGroup, as with
   * LayoutInflater.inflate.
   */
  public static ListFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToParent) {
    return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ListFragmentBinding inflateWithComponent(
      LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
    return (ListFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.r0,
        viewGroup, attachToParent, component);
  }

  public abstract void setViewModel(BindingItemAdapter bindingItemAdapter);
}
