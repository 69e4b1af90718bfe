/*
 * Binds the notifications tab: a list, a spinner and an included empty row, the last bound through
 * FragmentMyNewsEmptyItemBinding. setAdapter, or setVariable with BR.adapter, stores the adapter,
 * sets its dirty bit and requests a rebind; executeBindings then hands the adapter to the
 * RecyclerView and runs the included binding's pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach the included binding, so the two always rebind together.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;

/**
 * Binding of fragment_news_notifications, the notifications tab: the notification list with its
 * adapter, the loading spinner and the included empty state.
 */
public class FragmentNewsNotificationsBinding extends ViewDataBinding {

  /**
   * Four slots: the root in 0, the list in 1, the spinner in 2 and the included row in 3.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The include is a child of slot 0, the root; its binding lands in slot 3 and is built from
    // fragment_my_news_empty_item.
    sIncludes.setIncludes(0, new String[] {"fragment_my_news_empty_item"}, new int[] {3},
        new int[] {R.layout.fragment_my_news_empty_item});
    // Only the spinner is found by id; the list reaches slot 1 through its layout tag instead.
    sViewsWithIds.put(R.id.progress_bar, 2);
  }

  @NonNull
  public final FragmentMyNewsEmptyItemBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Written by setAdapter and read by executeBindings; it may be null, and a null adapter is
   * passed to the list as well.
   */
  @Bindable
  protected RecyclerView.Adapter adapter;

  /**
   * Bits: 1 adapter, 2 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public FragmentNewsNotificationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 4 must match the slot count of sIncludes and the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentNewsNotificationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    this.progressBar = (ProgressBar) bindings[2];
    this.emptyLayout = (FragmentMyNewsEmptyItemBinding) bindings[3];
    // Registers the included binding as a child of this one so that its pass follows this
    // binding's pass.
    setContainedBinding(this.emptyLayout);
    this.mboundView0.setTag(null);
    // The list's tag has served to place it in slot 1 and is cleared now that the field holds it.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentNewsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component is passed here, unlike inflate methods that pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentNewsNotificationsBinding>inflateInternal(inflater, R.layout.fragment_news_notifications, root, attachToRoot, null);
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    // The field is written before the flag so that the pass requested below reads the new adapter.
    this.adapter = adapter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding's adapter property, then schedules the pass that applies
    // it.
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included row gets the same lifecycle owner, so both bindings follow one lifecycle.
    emptyLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // A full invalidation here also invalidates the included row, so both rebind on the next pass.
    emptyLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The lock is released before the included binding is checked, which has its own lock.
    return emptyLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.adapter == variableId) {
      // The cast throws ClassCastException if the value passed is not a RecyclerView.Adapter.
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 0x3 covers both bits. After construction the flags are 0x2, so the first pass sets
    // the adapter even if it is still null; a later setAdapter leaves 0x1, which is also nonzero
    // under the mask, so the new adapter is applied. With flags 0 the list is left alone.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
    // Runs on every pass, whether or not this binding's own flags were set.
    executeBindingsOn(emptyLayout);
  }
}
