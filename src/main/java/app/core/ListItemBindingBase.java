package app.core;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of activity_discover_space_item, a spacer row: the SpacerItem whose height the row
 * takes and the row's position in the list.
 */
public abstract class ListItemBindingBase extends ViewDataBinding {

  @Nullable
  protected SpacerItem itemViewModel;

  @Nullable
  protected Integer listItemPosition;

  protected ListItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Nullable
  public SpacerItem getItemViewModel() {
    return itemViewModel;
  }

  @Nullable
  public Integer getListItemPosition() {
    return listItemPosition;
  }

  public abstract void setItemViewModel(@Nullable SpacerItem itemViewModel);

  public abstract void setListItemPosition(@Nullable Integer listItemPosition);
}
