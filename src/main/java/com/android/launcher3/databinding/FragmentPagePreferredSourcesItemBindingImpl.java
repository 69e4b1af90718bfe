/*
 * Binds a PreferredSourceItemData to a LinearLayout row that holds a name TextView and a CheckBox,
 * and forwards row clicks to the bound callbacks. Each setter stores its variable, sets its own
 * dirty bit (item 0x1, position 0x2, callbacks 0x4) and requests a rebind. invalidateAll sets 0x8.
 * executeBindings swaps the flags out under the lock and refreshes the views only for item or
 * full-invalidate changes. Position and callbacks are not bound to any view; the click handler
 * reads them when a click arrives.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPagePreferredSourcesItemBindingImpl extends FragmentPagePreferredSourcesItemBinding  {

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
  @NonNull
  private final android.view.View.OnClickListener mCallback1;

  public FragmentPagePreferredSourcesItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the number of tagged views: the root at index 0, the name at 1 and the checkbox at 2,
    // matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentPagePreferredSourcesItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.checkbox.setTag(null);
    this.name.setTag(null);
    // One listener lasts for the binding's lifetime. The source id 1 is passed along, but the
    // handler does not branch on it.
    mCallback1 = view -> _internalCallbackOnClick(1, view);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are replaced rather than OR-ed. The 0x8 bit alone passes both tests in
      // executeBindings, so the next pass rebinds the views and attaches the listener.
      mDirtyFlags = 0x8L;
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
    if (11 == variableId) {
      setItem((app.core.PreferredSourceItemData) variable);
    }
    else if (22 == variableId) {
      setPosition((java.lang.Integer) variable);
    }
    else if (14 == variableId) {
      setListItemCallbacks((app.core.PreferredSourcesItemCallbacks) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable app.core.PreferredSourceItemData Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable java.lang.Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      // No test in executeBindings looks at this bit, so the pass it triggers changes no view. The
      // new position is used at the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setListItemCallbacks(@Nullable app.core.PreferredSourcesItemCallbacks ListItemCallbacks) {
    this.mListItemCallbacks = ListItemCallbacks;
    synchronized(this) {
      // As with position, no view depends on this bit. A new callbacks object is picked up at
      // click time.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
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
    app.core.PreferredSourceItemData item = mItem;
    String itemName = null;
    boolean itemSelected = false;
    // 0x9 means an item change or a full invalidate. A null item leaves itemSelected false and
    // itemName null, so after setItem(null) the row shows an empty name and an unchecked box.
    if ((dirtyFlags & 0x9L) != 0) {
      if (item != null) {
        itemName = item.getState().getItem().getTitle();
        itemSelected = item.getState().isSelected();
      }
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, itemSelected);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
    }
    // The click listener never changes, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
  }
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Reads the variables at click time; with no callbacks bound the click does nothing.
    app.core.PreferredSourcesItemCallbacks listItemCallbacks = mListItemCallbacks;
    app.core.PreferredSourceItemData item = mItem;
    Integer position = mPosition;
    if (listItemCallbacks != null) {
      // safeUnbox turns a null position into 0, so a click before setPosition reports position 0
      // along with whatever item is bound.
      listItemCallbacks.onItemClick(callbackArg_0, item, safeUnbox(position));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): position
      flag 2 (0x4L): listItemCallbacks
      flag 3 (0x8L): null
  flag mapping end*/
}
