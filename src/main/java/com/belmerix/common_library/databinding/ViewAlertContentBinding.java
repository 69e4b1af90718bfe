package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * view_alert_content has no views with ids and binds no variables: the alert's title and message
 * are set on the dialog itself.
 */
public abstract class ViewAlertContentBinding extends ViewDataBinding {
  protected ViewAlertContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
