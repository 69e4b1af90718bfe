/*
 * Declares one bindable variable, the MultiTypeDataBoundAdapter for the options list. The subclass
 * implements the setter, and the getter returns the last adapter set, which may be null.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;

/**
 * view_alert_list_of_options: a list whose adapter is the optionsAdapter variable.
 */
public abstract class ViewAlertListOfOptionsBinding extends ViewDataBinding {
  @Bindable
  protected MultiTypeDataBoundAdapter mOptionsAdapter;

  protected ViewAlertListOfOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOptionsAdapter(@Nullable MultiTypeDataBoundAdapter optionsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getOptionsAdapter() {
    return mOptionsAdapter;
  }
}
