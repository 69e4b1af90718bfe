/*
 * Holds the selectable photo item's thumbnail and selection-mark views and its single bindable
 * variable, the SelectableUiPhotoModel. There is no click callback variable. The abstract setter
 * leaves dirty marking to the subclass.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel;

/**
 * layout_selectable_image_list_item: one photo thumbnail with a mark shown while it is selected.
 */
public abstract class LayoutSelectableImageListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgSelected;

  @Bindable
  protected SelectableUiPhotoModel mListItemData;

  /**
   * Both views come from the inflated layout. The subclass passes 1 as the observable slot count,
   * for the model.
   */
  protected LayoutSelectableImageListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgPhoto, ImageView imgSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPhoto = imgPhoto;
    this.imgSelected = imgSelected;
  }

  public abstract void setListItemData(@Nullable SelectableUiPhotoModel listItemData);

  @Nullable
  public SelectableUiPhotoModel getListItemData() {
    return mListItemData;
  }
}
