/*
 * Abstract ViewDataBinding that adds nothing of its own and forwards its constructor arguments
 * unchanged to the superclass.
 */
package app.core;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
  
  protected BaseBinding(Object binding, View root, int variableCount) {
    super(binding, root, variableCount);
  }
  
}
