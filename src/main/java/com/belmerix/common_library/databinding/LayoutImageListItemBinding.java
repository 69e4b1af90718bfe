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
import com.belmerix.common_library.share.data.models.UiPhotoModel;
import com.belmerix.common_library.share.fragments.PhotoItemCallback;

/**
 * Abstract binding for layout_image_list_item, a row of the share screen's lists: listItemData is the row's
 * UiPhotoModel, listItemClickCallback the listener of its taps.
 */
public abstract class LayoutImageListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected UiPhotoModel mListItemData;

  @Bindable
  protected PhotoItemCallback mListItemClickCallback;

  protected LayoutImageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setListItemData(@Nullable UiPhotoModel listItemData);

  @Nullable
  public UiPhotoModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable PhotoItemCallback listItemClickCallback);

  @Nullable
  public PhotoItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }

  @NonNull
  public static LayoutImageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutImageListItemBinding>inflateInternal(inflater, R.layout.layout_image_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutImageListItemBinding bind(@NonNull View view) {
    return (LayoutImageListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_image_list_item);
  }
}
