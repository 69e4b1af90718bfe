/*
 * Binds a button row to a ButtonItem. setItem, called directly or by setVariable for BR.item,
 * stores the item, raises bit 0x1 and requests a rebind. executeBindings later copies the item's
 * text and installs a click listener. Nothing but the item is ever applied.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_discover_button_item, a button row: the button shows the ButtonItem's text
 * and a click runs its action. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ActivityDiscoverButtonItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No child ids: the button reaches slot 1 through its binding tag, not an id entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  @NonNull
  public final Button button;

  @Nullable
  private ButtonItem mItem;

  private long mDirtyFlags = -1L;

  public ActivityDiscoverButtonItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root frame at 0 and the button at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityDiscoverButtonItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.button = (Button) bindings[1];
    this.button.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind, so the 0x3 mask in executeBindings passes even before any item is
      // set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      // The cast accepts null but throws ClassCastException for any other type under BR.item.
      setItem((ButtonItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable ButtonItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged alerts observers of BR.item; requestRebind schedules executeBindings.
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
      // Flags are read and cleared under the lock, so a setItem arriving during binding raises a
      // fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ButtonItem item = mItem;
    // After invalidateAll alone, flags are 0x2: the mask passes, but with a null item nothing
    // runs, so the button keeps its previous text and listener.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      this.button.setText(item.getText());
      // The lambda captures this pass's item; its action receives the clicked view.
      this.button.setOnClickListener(v -> item.getAction().invoke(v));
    }
  }
}
