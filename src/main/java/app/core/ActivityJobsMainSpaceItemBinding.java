/*
 * Sizes a spacer row from a SpaceItem. setItem stores the item, sets bit 0x1 and schedules a
 * rebind. executeBindings then writes the item's height into the root view's existing layout
 * params. Height is the only value bound: nothing is drawn or listened to.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a SpaceItem: the row's height is the item's. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ActivityJobsMainSpaceItemBinding extends ViewDataBinding {

  @NonNull
  private final View mRoot;

  @Nullable
  private SpaceItem item;

  public ActivityJobsMainSpaceItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, holding the root view itself; there are no includes and no id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ActivityJobsMainSpaceItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mRoot = (View) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit, so the first pass applies the height as soon as an item is
      // present.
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
    // Only the item id is accepted; any other id returns false.
    if (BR.item == variableId) {
      setItem((SpaceItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable SpaceItem item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
    final SpaceItem item = this.item;
    // 0x3 covers an item change (0x1) and a full rebind (0x2). A null item leaves the current
    // height as it is rather than resetting it.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      ViewGroup.LayoutParams params = this.mRoot.getLayoutParams();
      // With no layout params yet, the height is skipped in this pass. Otherwise the changed
      // object is passed back to setLayoutParams, which requests a new layout so the height takes
      // effect.
      if (params != null) {
        params.height = item.getHeight();
        this.mRoot.setLayoutParams(params);
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
