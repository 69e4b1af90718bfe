/*
 * Base binding for a more-apps row. The icon and title are final view fields filled in by the
 * subclass, and mItem holds the MoreAppsItem last passed to setItem. The subclass implements
 * setItem and reads mItem when it rebinds.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.core.MoreAppsItem;

/**
 * Exposes the icon and title views of activity_more_apps_item, which show the bound item.
 */
public abstract class ActivityMoreAppsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected MoreAppsItem mItem;

  protected ActivityMoreAppsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable MoreAppsItem item);
}
