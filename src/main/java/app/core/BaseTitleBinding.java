package app.core;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of activity_jobs_main_header_item, a header row whose root text view shows a
 * TitleViewModel's title.
 */
public abstract class BaseTitleBinding extends ViewDataBinding {

  @Nullable
  protected TitleViewModel item;

  protected BaseTitleBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Nullable
  public TitleViewModel getItem() {
    return item;
  }

  public abstract void setItem(@Nullable TitleViewModel item);
}
