/*
 * Implements the welcome-page binding: it locates the root ConstraintLayout, title, subtitle and
 * container views, and keeps one bit per bound value in mDirtyFlags. Setters store a string, set
 * its bit, notify property listeners and request a rebind. executeBindings later reads and clears
 * the bits under the lock and copies only the changed strings into the text views, and
 * invalidateAll forces both views to refresh on the next pass.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.launcher3.R;

public class FragmentSimpleWelcomePageBindingImpl extends FragmentSimpleWelcomePageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the container is found by id, at slot 3 of the bindings array; the constructor reads
    // the root, title and subtitle from slots 0, 1 and 2.
    sViewsWithIds.put(R.id.container, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSimpleWelcomePageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots, matching indexes 0 to 3 read by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentSimpleWelcomePageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Queues the first bind, so both texts are applied even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; bit 0x4 overlaps both masks in executeBindings (0x4 & 0x5 and 0x4
      // & 0x6 are nonzero), so both text views are rewritten.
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
    if (28 == variableId) {
      setSubtitleText((String) variable);
    }
    else if (32 == variableId) {
      setTitleText((String) variable);
    }
    else {
      // Any id other than 28 or 32 reports false, so the caller knows the variable does not belong
      // to this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubtitleText(@Nullable String SubtitleText) {
    this.mSubtitleText = SubtitleText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setTitleText(@Nullable String TitleText) {
    this.mTitleText = TitleText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the count passed to super is 0, so every field
    // change is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing the flags under the lock means a setter that runs during this pass
      // sets a fresh bit and triggers another rebind rather than being lost.
      mDirtyFlags = 0;
    }
    String subtitleText = mSubtitleText;
    String titleText = mTitleText;
    // Example: after only setSubtitleText the flags are 0x1; 0x1 & 0x5 is nonzero but 0x1 & 0x6 is
    // zero, so only the subtitle is written.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): subtitleText
      flag 1 (0x2L): titleText
      flag 2 (0x4L): null
    flag mapping end*/
}
