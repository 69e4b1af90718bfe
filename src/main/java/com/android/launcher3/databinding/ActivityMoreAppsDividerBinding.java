package com.android.launcher3.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * activity_more_apps_divider has no views with ids and binds no variables.
 */
public abstract class ActivityMoreAppsDividerBinding extends ViewDataBinding {
  protected ActivityMoreAppsDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
