/*
 * Puts the optionsAdapter variable onto the root RecyclerView. setOptionsAdapter stores the
 * adapter, ORs bit 0x1 under the lock and requests a rebind. executeBindings then snapshots and
 * clears the flags and calls setAdapter. The adapter is not registered for change notices, so only
 * the setter or invalidateAll leads to a new pass.
 */
package com.belmerix.common_library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;

public class ViewAlertListOfOptionsBindingImpl extends ViewAlertListOfOptionsBinding  {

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
  private final RecyclerView mboundView0;

  public ViewAlertListOfOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewAlertListOfOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable slots: the adapter is held as a plain field, not observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (RecyclerView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit, inside the 0x3 mask, so the first pass sets the adapter
      // even if it is still null.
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
    if (BR.optionsAdapter == variableId) {
      setOptionsAdapter((MultiTypeDataBoundAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOptionsAdapter(@Nullable MultiTypeDataBoundAdapter OptionsAdapter) {
    // There is no updateRegistration call here, unlike the item setters; the adapter's own
    // notifications go to the RecyclerView, not to this binding.
    this.mOptionsAdapter = OptionsAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.optionsAdapter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MultiTypeDataBoundAdapter optionsAdapter = mOptionsAdapter;

    // 0x3 covers a new adapter (0x1) and invalidate-all (0x2). A null adapter passed to setAdapter
    // detaches the list's current one.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView0.setAdapter(optionsAdapter);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): optionsAdapter
      flag 1 (0x2L): null
  flag mapping end*/
}
