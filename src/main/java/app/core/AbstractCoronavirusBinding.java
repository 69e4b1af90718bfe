package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the coronavirus layout that have ids (R.id.d and R.id.e); the layout binds no
 * variables.
 */
public abstract class AbstractCoronavirusBinding extends ViewDataBinding {
  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  protected AbstractCoronavirusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView d, TextView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.e = e;
  }
}
