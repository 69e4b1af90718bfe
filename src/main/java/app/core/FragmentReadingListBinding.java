/*
 * Declares the reading list page binding: the coordinator root, the list, the progress logo, the
 * empty frame and the included empty card with its own binding, plus a bindable adapter. The
 * subclass maps the views and passes them in through the constructor, which also links the
 * included binding. The abstract setAdapter lets the subclass flag the change and apply it to the
 * list.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * Views and variable of fragment_reading_list: the saved-article list with its adapter, the
 * progress logo and the empty state, in a coordinator layout for the undo snackbar.
 */
public abstract class FragmentReadingListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LayoutEmptyCardviewBinding emptyState;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final LogoProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stored by the subclass setAdapter and read in its binding pass; it may be null.
   */
  @Bindable
  protected RecyclerView.Adapter adapter;

  /**
   * The parameter order is coordinator, empty state, empty frame, progress, list, and the subclass
   * must pass its slots in the same order.
   */
  protected FragmentReadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, LayoutEmptyCardviewBinding emptyState,
      FrameLayout emptyView, LogoProgressBar progress, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyState = emptyState;
    // Registers the included empty card as a child binding so that the parent drives its rebinds.
    setContainedBinding(this.emptyState);
    this.emptyView = emptyView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the adapter, mark it dirty and request a rebind.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  @NonNull
  public static FragmentReadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always passes the default component from DataBindingUtil as the binding component.
    return ViewDataBinding.<FragmentReadingListBinding>inflateInternal(inflater,
        R.layout.fragment_reading_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
