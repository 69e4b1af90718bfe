/*
 * Data binding for a frame that holds a RecyclerView. setItem stores the item, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2 to force a full rebind. executeBindings
 * takes and clears the flags under the lock, then installs the item's adapter. No observable
 * fields are watched, so onFieldChange always returns false.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.topic.widget.binding.OlympicMedalsItem;

/**
 * Binding of olympic_medals_list: the list shows the OlympicMedalsItem's adapter, one row per
 * country. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class OlympicMedalsListBindingImpl extends OlympicMedalsListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public OlympicMedalsListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 is the number of views to map: bindings[0] is the root frame and bindings[1] is the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private OlympicMedalsListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 is the count of observed local fields.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.recyclerView.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags instead of adding to them; bit 0x2 alone is enough to make
      // executeBindings apply everything.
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
      setItem((OlympicMedalsItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable OlympicMedalsItem item) {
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
    // The flags are read and cleared in one locked step, so an item set during binding raises a
    // new bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final OlympicMedalsItem item = this.item;
    // 0x3 is 0x1 or 0x2: after invalidateAll the flags are 0x2 and after setItem they are 0x1, and
    // either case resets the adapter; a null item clears it.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recyclerView.setAdapter(item != null ? item.getAdapter() : null);
    }
  }
}
