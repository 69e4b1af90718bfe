package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the app_bar layout that ListFragmentBinding includes: the page title and its
 * description under it.
 */
public abstract class AppBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  protected AppBarBinding(Object bindingComponent, View root, int localFieldCount,
      TextView description, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.description = description;
    this.title = title;
  }
}
