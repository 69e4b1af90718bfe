package com.android.launcher3.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.core.MessageItem;

/**
 * The message row is its own TextView and shows the bound item's message.
 */
public abstract class FragmentSearchFeedItemMessageBinding extends ViewDataBinding {
  @Bindable
  protected MessageItem mItem;

  protected FragmentSearchFeedItemMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MessageItem item);
}
