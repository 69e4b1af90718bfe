/*
 * Holds the control list item's two view handles and its two bindable variables. The setters are
 * abstract, so a subclass decides how a new value marks work and requests a rebind. The getters
 * only read back the protected fields that those setters fill.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.UiControlModel;
import com.belmerix.common_library.share.fragments.ControlItemCallback;

/**
 * layout_control_list_item: one share-screen control, its icon over its title; a tap goes to the
 * listItemClickCallback with the tapped view.
 */
public abstract class LayoutControlListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgControl;

  @NonNull
  public final TextView txtControl;

  /**
   * Filled only by the subclass setter. It may be null, and the getter returns whatever was last
   * set.
   */
  @Bindable
  protected UiControlModel mListItemData;

  @Bindable
  protected ControlItemCallback mListItemClickCallback;

  /**
   * The subclass finds the views in the inflated layout and passes them in. _localFieldCount is
   * how many observable slots the base class tracks; the subclass passes 1, for the item data.
   */
  protected LayoutControlListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgControl, TextView txtControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgControl = imgControl;
    this.txtControl = txtControl;
  }

  public abstract void setListItemData(@Nullable UiControlModel listItemData);

  @Nullable
  public UiControlModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable ControlItemCallback listItemClickCallback);

  @Nullable
  public ControlItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }
}
