package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.belmerix.common_library.R;
import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

/**
 * Abstract binding for layout_text_settings_list_item, a row of the share screen's lists: listItemData is the row's
 * UiTextSettingsModel, listItemClickCallback the listener of its taps.
 */
public abstract class LayoutTextSettingsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton toggle;

  @Bindable
  protected UiTextSettingsModel mListItemData;

  @Bindable
  protected TextSettingsItemCallback mListItemClickCallback;

  protected LayoutTextSettingsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ToggleButton toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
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

  @NonNull
  public static LayoutTextSettingsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutTextSettingsListItemBinding>inflateInternal(inflater, R.layout.layout_text_settings_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutTextSettingsListItemBinding bind(@NonNull View view) {
    return (LayoutTextSettingsListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_text_settings_list_item);
  }
}
