/*
 * Binds activity_welcome. The static table assigns slots 1 to 5, mapBindings fills a six-slot
 * array whose slot 0 is the root FrameLayout, and the private constructor hands the five views to
 * the base class. No variables are bound, so executeBindings has nothing to write and only resets
 * the dirty flag.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view is found by id; the indices match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image, 1);
    sViewsWithIds.put(R.id.news_image, 2);
    sViewsWithIds.put(R.id.bottom_sheet, 3);
    sViewsWithIds.put(R.id.terms_of_service, 4);
    sViewsWithIds.put(R.id.start_button, 5);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 6 covers the root at slot 0 plus the five id slots, 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: bindings[1] is the
    // background, [3] the bottom sheet, [2] the news image, [5] the start button and [4] the
    // terms. Swapping the two ImageView casts would still compile but would put each image in the
    // other's field.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Field initialisers run after super(), so mDirtyFlags starts as all ones. The constructor's
      // invalidateAll then narrows it to 0x1 and requests the first rebind.
      mDirtyFlags = 0x1L;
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
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
