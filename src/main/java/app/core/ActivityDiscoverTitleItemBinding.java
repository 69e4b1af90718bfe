/*
 * Binds a section header: its single variable, set through setItem or setVariable with BR.item, is
 * stored, marked with bit 0x1, and applied by executeBindings. The header's title is applied as a
 * string resource on the root text view, which is the only slot.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_discover_title_item, a section title: the root text view shows the
 * SectionHeaderItem's title. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ActivityDiscoverTitleItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView0;

  @Nullable
  private SectionHeaderItem mItem;

  private long mDirtyFlags = -1L;

  public ActivityDiscoverTitleItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 1 slot: the root text view, found through its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityDiscoverTitleItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The full-rebind bit 0x2 makes the first pass read the item even before setItem runs.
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
      // The cast accepts null but throws for any other type.
      setItem((SectionHeaderItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable SectionHeaderItem item) {
    this.mItem = item;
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
      // Read and clear under the lock, so a setItem during binding is kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final SectionHeaderItem item = mItem;
    // A null item leaves the text view showing whatever it last held.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      // The item supplies a resource id, so setText(int) looks up the string and throws
      // Resources.NotFoundException for an unknown id.
      this.mboundView0.setText(item.getHeaderTitleResId());
    }
  }
}
