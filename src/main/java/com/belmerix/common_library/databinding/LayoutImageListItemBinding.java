/*
 * Holds the photo item's thumbnail view and its two bindable variables: the photo model and the
 * tap callback. The abstract setters leave marking work and requesting a rebind to the subclass.
 * The getters return the last values those setters stored.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.UiPhotoModel;
import com.belmerix.common_library.share.fragments.PhotoItemCallback;

/**
 * layout_image_list_item: one photo thumbnail; a tap goes to the listItemClickCallback.
 */
public abstract class LayoutImageListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPhoto;

  @Bindable
  protected UiPhotoModel mListItemData;

  @Bindable
  protected PhotoItemCallback mListItemClickCallback;

  /**
   * imgPhoto arrives already found in the inflated layout. _localFieldCount is the number of
   * observable slots; the subclass passes 1.
   */
  protected LayoutImageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPhoto = imgPhoto;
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
}
