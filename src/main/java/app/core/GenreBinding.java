/*
 * A typed handle to the inflated genre screen, holding its toolbar, back button and list views
 * plus the bound view model, whose setter a subclass implements. Every inflate overload ends in
 * the four-argument one, which has the data binding library inflate casts_fragment_genre and build
 * the binding for it.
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

import com.garvolor.casts.lib.R;

/**
 * Binding for one genre's podcasts.
 */
public abstract class GenreBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageButton backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.garvolor.casts.lib.ui.genre.GenreViewModel mViewModel;

  /**
   * A subclass calls this after it has located the views, and _localFieldCount goes to the base
   * unchanged.
   */
  protected GenreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.ImageButton backButton,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
  }

  @Nullable
  public com.garvolor.casts.lib.ui.genre.GenreViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.genre.GenreViewModel viewModel);

  @NonNull
  public static GenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenreBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent, so the caller adds it to a view hierarchy itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library chooses the concrete binding class for this layout, and the generic call casts
    // it to GenreBinding.
    return ViewDataBinding.<GenreBinding>inflateInternal(inflater, R.layout.casts_fragment_genre, root, attachToRoot, component);
  }
}
