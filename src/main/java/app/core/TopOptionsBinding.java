/*
 * Abstract data-binding base holding one label TextView and a protected listener variable that
 * generated subclasses bind; it declares no setter of its own.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter;

public abstract class TopOptionsBinding extends ViewDataBinding {
  public final TextView label;

  // variables
  protected TopOptionsAdapter.ClientComponent listener;

  protected TopOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
