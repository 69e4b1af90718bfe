/*
 * Copies the bound item's icon and title into the row's views. setItem, or setVariable with id 11,
 * stores the item and marks flag 0x1, while invalidateAll marks 0x2. executeBindings takes and
 * clears the flags under the lock, then writes both views outside it.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMoreAppsItemBindingImpl extends ActivityMoreAppsItemBinding  {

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
  private final android.widget.LinearLayout mboundView0;

  public ActivityMoreAppsItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityMoreAppsItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // There is no id table here, so icon and title sit in slots 1 and 2 from the layout itself.
    // Their tags are cleared once they are found, as the root's is.
    this.icon.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any other id is refused with false, and mItem is left unchanged.
    if (11 == variableId) {
      setItem((app.core.MoreAppsItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable app.core.MoreAppsItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // The OR keeps a pending 0x2 from invalidateAll, so both flags can be waiting for the same
      // rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.core.MoreAppsItem item = mItem;
    android.graphics.drawable.Drawable itemIcon = null;
    String itemTitle = null;
    // The mask 0x3 covers both flags. After setItem alone, dirtyFlags is 0x1, and 0x1 & 0x3 is
    // nonzero, so both views are rewritten. With neither flag set, nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves itemIcon and itemTitle null, so both views are blanked rather than
      // keeping what they showed before.
      if (item != null) {
        itemIcon = item.getIcon();
        itemTitle = item.getTitle();
      }
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
  flag mapping end*/
}
