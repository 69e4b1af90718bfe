/*
 * Concrete binding of fragment_reading_list. mapBindings fills five slots, including the binding
 * of the included empty card. setAdapter, or setVariable with BR.adapter, stores the adapter, sets
 * bit 0x1 and asks for a rebind; executeBindings passes the adapter to the list when bit 0x1 or
 * 0x2 is set and then always runs the empty card's pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach the empty card, so the two bindings share one state.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * Binding of fragment_reading_list, the reading list page: binds the views of
 * FragmentReadingListBinding and sets the adapter on the list.
 */
public class FragmentReadingListBinding2 extends FragmentReadingListBinding {

  /**
   * Five slots: root 0, list 1, empty frame 2, empty card binding 3 and progress 4.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The include sits inside slot 2, the empty frame, and its binding, built from
    // layout_empty_cardview, lands in slot 3.
    sIncludes.setIncludes(2, new String[] {"layout_empty_cardview"}, new int[] {3},
        new int[] {R.layout.layout_empty_cardview});
    // Only the progress logo is found by id; the root, list and empty frame are reached through
    // their layout tags.
    sViewsWithIds.put(R.id.progress, 4);
  }

  /**
   * Bits: 1 adapter, 2 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public FragmentReadingListBinding2(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 5 must cover the highest slot, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentReadingListBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the superclass parameter order, which is not slot order: the empty card
    // from slot 3 comes before the frame from slot 2.
    super(bindingComponent, root, 0,
        (CoordinatorLayout) bindings[0],
        (LayoutEmptyCardviewBinding) bindings[3],
        (FrameLayout) bindings[2],
        (LogoProgressBar) bindings[4],
        (RecyclerView) bindings[1]);
    // Tags that located these views for mapBindings are cleared; the progress logo, found by id,
    // has none to clear.
    this.coordinatorLayout.setTag(null);
    this.emptyView.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    // Stored before the flag so that the requested pass reads the new adapter.
    this.adapter = adapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the empty card so both bindings follow one lifecycle.
    emptyState.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Full invalidation replaces any pending bits, and the empty card is invalidated as well.
      mDirtyFlags = 0x2L;
    }
    emptyState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The own flags are read under this binding's lock; the empty card's state is checked after
    // that lock is released.
    return emptyState.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.adapter == variableId) {
      // Throws ClassCastException if the value is not a RecyclerView.Adapter.
      setAdapter((RecyclerView.Adapter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 matches either bit. The first pass after construction sees 0x2 and sets the
    // adapter, null or not; a later setAdapter leaves 0x1, which also passes; with 0 the list is
    // not touched.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
    // Runs every pass, so the empty card rebinds even when the adapter has not changed.
    executeBindingsOn(emptyState);
  }
}
