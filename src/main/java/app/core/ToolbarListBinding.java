/*
 * Binds a toolbar-with-list layout. The constructor casts six mapped views into the base class and
 * the root field, then invalidateAll marks everything dirty. Dirty bits record why a rebind is
 * due: 0x1 when the observed LiveData reports a data change, 0x2 when the model is set, 0x4 on
 * full invalidation. executeBindings swaps the bits out under the lock and, if any is set,
 * unregisters LiveData slot 0 and sets the subtitle text to null.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garvolor.casts.lib.R;

public class ToolbarListBinding extends ToolbarBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These ids fill slots 2 to 5; slots 0 and 1 are not listed in this table.
    sViewsWithIds.put(R.id.h, 2);
    sViewsWithIds.put(R.id.u1, 3);
    sViewsWithIds.put(R.id.Z0, 4);
    sViewsWithIds.put(R.id.e1, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public ToolbarListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the total slot count, indexes 0 through 5 as cast in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, matching the single field id 0 that onFieldChange handles.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      // After NullChecks.checkIsNull(variable), setModel is called with null whatever was passed.
      NullChecks.checkIsNull(variable);
      setModel(null);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((UpNextViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable ModelItem Model) {
    synchronized(this) {
      // Bit 0x2 marks the model change, and requestRebind schedules a new binding pass.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable UpNextViewModel ViewModel) {
    // Only stored and announced; no dirty bit is set, so a new view model alone does not trigger a
    // rebind.
    this.mViewModel = ViewModel;
    notifyPropertyChanged(BR.viewModel);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field id 0 is the only observed field; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onLiveDataChanged((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onLiveDataChanged(LiveData Model, int fieldId) {
    // Only changes to the data property count: they set bit 0x1 and return true so a rebind
    // follows.
    if (fieldId == BR.data) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so bits set while binding runs are kept for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // 0x7 covers all three bits, so a data change alone (0x1) still takes this path.
    if ((dirtyFlags & 0x7L) != 0) {
      updateLiveDataRegistration(0, null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, null);
    }
  }
}
