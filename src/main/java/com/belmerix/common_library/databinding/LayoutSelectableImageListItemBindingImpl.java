/*
 * Shows a thumbnail and a selection mark driven by one SelectableUiPhotoModel. setListItemData
 * registers the model in observable slot 0, ORs bit 0x1 and requests a rebind. executeBindings
 * snapshots and clears the flags, reads the thumbnail and the selected state, then loads the image
 * and toggles the mark's visibility. This item sets no click listener on any view.
 */
package com.belmerix.common_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel;

public class LayoutSelectableImageListItemBindingImpl extends LayoutSelectableImageListItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public LayoutSelectableImageListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 3 entries: 0 is the root FrameLayout, 1 the photo and 2 the selection mark.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutSelectableImageListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.imgPhoto.setTag(null);
    this.imgSelected.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit, and it falls inside the 0x3 mask used by executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.listItemData == variableId) {
      setListItemData((SelectableUiPhotoModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListItemData(@Nullable SelectableUiPhotoModel ListItemData) {
    // Moves the observation in slot 0 to the new model, so only whole-object notices from it mark
    // the item dirty.
    updateRegistration(0, ListItemData);
    this.mListItemData = ListItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listItemData);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeListItemData((SelectableUiPhotoModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListItemData(SelectableUiPhotoModel ListItemData, int fieldId) {
    // A notice for a single property such as the selection returns false and does not update the
    // mark; only BR._all does.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectableUiPhotoModel listItemData = mListItemData;
    String listItemDataThumbnail = null;
    boolean listItemDataSelected = false;

    // 0x3 is data (0x1) plus invalidate-all (0x2). Either bit causes both the thumbnail and the
    // mark to be recomputed.
    if ((dirtyFlags & 0x3L) != 0) {
      if (listItemData != null) {
        listItemDataThumbnail = listItemData.getThumbnail();
        // With null data, selected stays false, so the mark is hidden.
        listItemDataSelected = listItemData.getSelected();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null thumbnail skips loading and leaves the old image in place.
      if (listItemDataThumbnail != null) {
        BindingsKt.loadImage(this.imgPhoto, listItemDataThumbnail);
      }
      // GONE rather than INVISIBLE, so a hidden mark takes no space in the FrameLayout.
      this.imgSelected.setVisibility(listItemDataSelected ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listItemData
      flag 1 (0x2L): null
  flag mapping end*/
}
