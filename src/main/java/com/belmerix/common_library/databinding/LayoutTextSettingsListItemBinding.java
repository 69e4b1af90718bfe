/*
 * Declares the text-settings item's two bindable variables: a UiTextSettingsModel and a
 * TextSettingsItemCallback. There are no view fields, because the bound view is the root itself.
 * Setters are abstract, and the getters return the last stored values.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

/**
 * layout_text_settings_list_item: a toggle labelled with the setting's text; a tap goes to the
 * listItemClickCallback.
 */
public abstract class LayoutTextSettingsListItemBinding extends ViewDataBinding {
  @Bindable
  protected UiTextSettingsModel mListItemData;

  @Bindable
  protected TextSettingsItemCallback mListItemClickCallback;

  /**
   * Only the binding component, root and observable slot count are passed; the subclass passes 1,
   * for the model.
   */
  protected LayoutTextSettingsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListItemData(@Nullable UiTextSettingsModel listItemData);

  @Nullable
  public UiTextSettingsModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable TextSettingsItemCallback listItemClickCallback);

  @Nullable
  public TextSettingsItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }
}
