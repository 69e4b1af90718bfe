/*
 * Declares the binding for a preferred-source row: the checkbox and name views passed in by the
 * subclass constructor, plus three bindable variables with abstract setters. The subclass fills
 * the checkbox and text from item. It reads all three variables when the row is clicked.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.core.PreferredSourceItemData;
import app.core.PreferredSourcesItemCallbacks;

/**
 * Exposes the name and checkbox of a preferred-source row; a click on the row goes to listItemCallbacks.
 */
public abstract class FragmentPagePreferredSourcesItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView name;

  @Bindable
  protected PreferredSourceItemData mItem;

  /**
   * Boxed, so it can be null. The click handler unboxes it, and a null position becomes 0.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected PreferredSourcesItemCallbacks mListItemCallbacks;

  protected FragmentPagePreferredSourcesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.name = name;
  }

  public abstract void setItem(@Nullable PreferredSourceItemData item);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setListItemCallbacks(@Nullable PreferredSourcesItemCallbacks listItemCallbacks);
}
