/*
 * Binds one button row to an ActionTextItem. setVariable stores the item, marks the binding dirty
 * and schedules a rebind. executeBindings then copies the item's text into the root TextView and
 * routes taps to the item's onClick. A single dirty bit stands both for a new item and for a full
 * rebind.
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
 * Binding of activity_jobs_main_button_item, a button row of the jobs home: the item's text, and a
 * tap runs its onClick with the row.
 */
public class ActivityJobsMainButtonItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView0;

  @Nullable
  private ActionTextItem mItem;

  /**
   * Starts with every bit set, so the binding reports pending work even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityJobsMainButtonItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityJobsMainButtonItemBinding(DataBindingComponent bindingComponent, View root,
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
      mDirtyFlags = 0x1L;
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
    // Any id other than item returns false and leaves the stored item unchanged, telling the
    // caller this layout has no such variable.
    if (BR.item != variableId) {
      return false;
    }
    mItem = (ActionTextItem) variable;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is cleared before mItem is read, so a setVariable that arrives while the views
      // update sets the bit again and schedules another pass instead of being lost.
      mDirtyFlags = 0;
    }
    final ActionTextItem item = mItem;
    // A null item clears both the text and the click listener, so the row keeps nothing from a
    // previously bound item.
    mboundView0.setText(item == null ? null : item.getText());
    mboundView0.setOnClickListener(item == null ? null : view -> item.getOnClick().invoke(view));
  }
}
