/*
 * Concrete binding for image_share_crop_fragment. The constructor finds the root ConstraintLayout
 * and the crop view in one pass over the view tree, then marks the binding dirty and schedules a
 * rebind. The image Bitmap is stored when set, but executeBindings only clears the dirty flags.
 */
package com.belmerix.common_library.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.belmerix.common_library.BR;
import com.belmerix.common_library.R;

public class ImageShareCropFragmentBindingImpl extends ImageShareCropFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps R.id.img_crop to slot 1 of the bindings array; slot 0 holds the root, which gives the 2
    // slots passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_crop, 1);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ImageShareCropFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ImageShareCropFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CropImageView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The layout tag is no longer needed once views are mapped, so it is cleared; setRootTag then
    // attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2 outright, replacing the all-ones starting value; hasPendingBindings stays true
      // until executeBindings resets the flags to 0.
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
    // Only BR.image is accepted and any other id returns false; a value that is not a Bitmap
    // throws ClassCastException.
    if (BR.image == variableId) {
      setImage((Bitmap) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setImage(@Nullable Bitmap Image) {
    this.mImage = Image;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
