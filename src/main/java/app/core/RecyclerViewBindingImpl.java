/*
 * Data binding whose single view, a RecyclerView, is also its root, and whose view model variable
 * is a BindingItemAdapter set as that list's adapter. setViewModel and invalidateAll set dirty
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock and
 * applies the adapter.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of k0, a lone grid list whose adapter is the view model. Dirty bits: 0x1 viewModel,
 * 0x2 full rebind.
 */
public class RecyclerViewBindingImpl extends RecyclerViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public RecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: the root RecyclerView at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[0]
        );
    // Clears the root's view tag read by mapBindings; setRootTag then links the root to this
    // binding.
    this.recyclerView.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((BindingItemAdapter) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable BindingItemAdapter viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
    // Either bit triggers the update. For example, setViewModel right after construction leaves
    // 0x3, so the adapter is set once. A null view model passes null to setAdapter, removing the
    // list's adapter.
    if ((dirtyFlags & 0x3L) != 0) {
      // this.recyclerView.setAdapter(viewModel)
      this.recyclerView.setAdapter(viewModel);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
