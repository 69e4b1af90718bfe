/*
 * Concrete binding for the bible screen: the constructor maps the tagged root and five id'd views
 * into six slots, passes five to the base class and schedules a first rebind. Its only variable is
 * the bible view model. Setting it raises a dirty bit and requests a rebind, and executeBindings
 * just clears the flags.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

public class BibleBindingImpl extends BibleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the tagged root; the views with ids fill the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.h, 1);
    sViewsWithIds.put(R.id.u1, 2);
    sViewsWithIds.put(R.id.image, 3);
    sViewsWithIds.put(R.id.subtitle, 4);
    sViewsWithIds.put(R.id.list, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BibleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root in slot 0 plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BibleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken in the base constructor's parameter order, 1, 5, 3, 4, 2, so each cast must
    // match the view type stored at that slot.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root so DataBindingUtil.getBinding can find this binding from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Uses a different bit from the 0x1 that setBible raises; either makes hasPendingBindings
      // true until executeBindings sets the flags to zero.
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
    // Any other id returns false, telling generic callers such as setVariable(BR.item, ...) in
    // list adapters that this layout has no such variable.
    if (BR.bible == variableId) {
      setBible((com.garvolor.casts.lib.ui.bible.BibleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBible(@Nullable com.garvolor.casts.lib.ui.bible.BibleViewModel Bible) {
    // Stored in the base class field before the flag is raised, so the rebind sees the new model.
    this.bibleState = Bible;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bible);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // Constructed with zero local fields, so no observed field can trigger a rebind.
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The layout binds no expressions: its views are set up by the fragment.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
