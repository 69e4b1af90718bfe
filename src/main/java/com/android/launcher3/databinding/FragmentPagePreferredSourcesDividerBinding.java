/*
 * Declares the binding for a divider row: a single bindable item field and an abstract setter. The
 * subclass finds the view and writes the item's text into it when it rebinds.
 */
package com.android.launcher3.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.core.SourcesDividerItem;

/**
 * The divider row is its own TextView and shows the bound item's text.
 */
public abstract class FragmentPagePreferredSourcesDividerBinding extends ViewDataBinding {
  @Bindable
  protected SourcesDividerItem mItem;

  protected FragmentPagePreferredSourcesDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations accept null, which clears the shown text on the next rebind.
   */
  public abstract void setItem(@Nullable SourcesDividerItem item);
}
