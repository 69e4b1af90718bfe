package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.belmerix.common_library.R;
import com.belmerix.common_library.share.data.models.UiControlModel;
import com.belmerix.common_library.share.fragments.ControlItemCallback;

/**
 * Abstract binding for layout_control_list_item, a row of the share screen's lists: listItemData is the row's
 * UiControlModel, listItemClickCallback the listener of its taps.
 */
public abstract class LayoutControlListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected UiControlModel mListItemData;

  @Bindable
  protected ControlItemCallback mListItemClickCallback;

  protected LayoutControlListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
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

  @NonNull
  public static LayoutControlListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutControlListItemBinding>inflateInternal(inflater, R.layout.layout_control_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutControlListItemBinding bind(@NonNull View view) {
    return (LayoutControlListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_control_list_item);
  }
}
