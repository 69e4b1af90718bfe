/*
 * Base binding for the casts_toolbar_list layout: app bar, toolbar, subtitle, image and a
 * RecyclerView, plus two bindable variables, the model item and the up next view model. The
 * setters are abstract, so a subclass decides how a new model or view model reaches the views. The
 * static inflate methods build the binding from the layout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for a toolbar over a list, with a subtitle and an image (the up next screen).
 */
public abstract class ToolbarBindingBase extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ModelItem mModel;

  @Bindable
  protected UpNextViewModel mViewModel;

  protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView subtitle, RecyclerView recyclerView, ImageView image,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.subtitle = subtitle;
    this.recyclerView = recyclerView;
    this.image = image;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable ModelItem model);

  /**
   * Returns whatever is stored in mViewModel; this is null until a view model is stored there.
   */
  @Nullable
  public UpNextViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable UpNextViewModel viewModel);

  @NonNull
  public static ToolbarBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance made for it, so that
    // binding must be a subclass of this type.
    return ViewDataBinding.<ToolbarBindingBase>inflateInternal(inflater, R.layout.casts_toolbar_list, root, attachToRoot, component);
  }
}
