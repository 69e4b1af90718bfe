/*
 * Binds a UiPhotoModel and a PhotoItemCallback to a FrameLayout that holds one thumbnail. Setting
 * either variable ORs its dirty bit under the lock and requests a rebind. executeBindings later
 * snapshots and clears the bits, loads the thumbnail and attaches or removes the tap listener in
 * one pass. The model is watched through observable slot 0, but only whole-object notices mark it
 * dirty.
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
import com.belmerix.common_library.share.data.models.UiPhotoModel;
import com.belmerix.common_library.share.fragments.PhotoItemCallback;

public class LayoutImageListItemBindingImpl extends LayoutImageListItemBinding  {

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
  // listeners
  private OnClickListenerImpl mListItemClickCallbackItemClickedAndroidViewViewOnClickListener;

  public LayoutImageListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 2 entries: index 0 is the root FrameLayout and 1 the thumbnail.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutImageListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        );
    this.imgPhoto.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the invalidate-all bit (flag 2). It lies inside the 0x7 mask, so the constructor's
      // call makes the first pass bind everything.
      mDirtyFlags = 0x4L;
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
      setListItemData((UiPhotoModel) variable);
    }
    else if (BR.listItemClickCallback == variableId) {
      setListItemClickCallback((PhotoItemCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListItemData(@Nullable UiPhotoModel ListItemData) {
    // Re-points observable slot 0 at the new model, so only its notices reach onFieldChange.
    updateRegistration(0, ListItemData);
    this.mListItemData = ListItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listItemData);
    super.requestRebind();
  }

  @Override
  public void setListItemClickCallback(@Nullable PhotoItemCallback ListItemClickCallback) {
    // Only this setter marks the callback dirty; the callback object itself is not observed.
    this.mListItemClickCallback = ListItemClickCallback;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listItemClickCallback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeListItemData((UiPhotoModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListItemData(UiPhotoModel ListItemData, int fieldId) {
    // Any notice other than BR._all returns false, so a change to a single property does not reach
    // the views.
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
      // Reading and clearing in one locked step means a bit set during this pass survives for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UiPhotoModel listItemData = mListItemData;
    PhotoItemCallback listItemClickCallback = mListItemClickCallback;
    String listItemDataThumbnail = null;
    View.OnClickListener clickListener = null;

    // 0x7 covers the data (0x1), the callback (0x2) and invalidate-all (0x4). For example, after a
    // new model the flags are 0x1, and 0x1 & 0x7 is nonzero, so the thumbnail and the listener are
    // both redone.
    if ((dirtyFlags & 0x7L) != 0) {
      if (listItemData != null) {
        listItemDataThumbnail = listItemData.getThumbnail();
      }
      // With either the callback or the data missing, clickListener stays null and the frame's
      // listener is cleared below.
      if (listItemClickCallback != null && listItemData != null) {
        // One listener instance is reused and refilled with the current pair on each pass.
        if (mListItemClickCallbackItemClickedAndroidViewViewOnClickListener == null) {
          mListItemClickCallbackItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        clickListener = mListItemClickCallbackItemClickedAndroidViewViewOnClickListener.setValue(listItemClickCallback, listItemData);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // A null thumbnail skips loadImage, so the view keeps its previous image.
      if (listItemDataThumbnail != null) {
        BindingsKt.loadImage(this.imgPhoto, listItemDataThumbnail);
      }
      this.mboundView0.setOnClickListener(clickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private PhotoItemCallback value;
    private UiPhotoModel item;

    public OnClickListenerImpl setValue(PhotoItemCallback value, UiPhotoModel item) {
      this.value = value;
      this.item = item;
      // A null callback yields null, which setOnClickListener takes as removing the listener.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Unlike the control item, this passes only the model, not the tapped view.
      this.value.itemClicked(item);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listItemData
      flag 1 (0x2L): listItemClickCallback
      flag 2 (0x4L): null
  flag mapping end*/
}
