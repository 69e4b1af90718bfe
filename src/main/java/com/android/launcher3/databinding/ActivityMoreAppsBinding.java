/*
 * Base binding that holds the toolbar and recycler view as final fields, set once in the
 * constructor. ActivityMoreAppsBindingImpl finds both views and passes them up in the order
 * recyclerView, then toolbar.
 */
package com.android.launcher3.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the views of activity_more_apps that have ids; the layout binds no variables.
 */
public abstract class ActivityMoreAppsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityMoreAppsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
