/*
 * Binds activity_welcome_extended. The static table numbers the views 1 to 6, mapBindings fills a
 * seven-slot array with the root LinearLayout at slot 0, and the private constructor casts each
 * slot and hands it to the base class. No variables are bound, so a rebind only clears the dirty
 * flag.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

public class ActivityWelcomeExtendedBindingImpl extends ActivityWelcomeExtendedBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view is found by id; the indices match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.view_pager, 2);
    sViewsWithIds.put(R.id.page_indicator, 3);
    sViewsWithIds.put(R.id.button_back, 4);
    sViewsWithIds.put(R.id.button_skip, 5);
    sViewsWithIds.put(R.id.button_continue, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityWelcomeExtendedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 is the root plus the six id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityWelcomeExtendedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The three Button casts must stay paired as back from slot 4, continue from 6 and skip from
    // 5. Exchanging any two still compiles but puts the wrong button in each field.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (me.relex.circleindicator.CircleIndicator) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind leads to executeBindings, which here only resets mDirtyFlags to 0, so
    // hasPendingBindings turns false.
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
