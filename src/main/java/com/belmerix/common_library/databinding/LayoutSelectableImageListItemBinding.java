package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.belmerix.common_library.R;
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel;

/**
 * Abstract binding for layout_selectable_image_list_item, a row of the share screen's lists: listItemData is the row's
 * SelectableUiPhotoModel.
 */
public abstract class LayoutSelectableImageListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected SelectableUiPhotoModel mListItemData;

  @Bindable
  protected Object mListItemClickCallback;

  protected LayoutSelectableImageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setListItemData(@Nullable SelectableUiPhotoModel listItemData);

  @Nullable
  public SelectableUiPhotoModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable Object listItemClickCallback);

  @Nullable
  public Object getListItemClickCallback() {
    return mListItemClickCallback;
  }

  @NonNull
  public static LayoutSelectableImageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutSelectableImageListItemBinding>inflateInternal(inflater, R.layout.layout_selectable_image_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSelectableImageListItemBinding bind(@NonNull View view) {
    return (LayoutSelectableImageListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_selectable_image_list_item);
  }
}
