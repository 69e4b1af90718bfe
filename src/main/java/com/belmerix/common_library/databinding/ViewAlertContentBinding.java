package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.R;

/**
 * Abstract binding for view_alert_content, the default alert's content view. It has no variables.
 */
public abstract class ViewAlertContentBinding extends ViewDataBinding {
  protected ViewAlertContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAlertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAlertContentBinding>inflateInternal(inflater, R.layout.view_alert_content, root, attachToRoot, component);
  }

  public static ViewAlertContentBinding bind(@NonNull View view) {
    return (ViewAlertContentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_alert_content);
  }
}
