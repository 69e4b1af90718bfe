/*
 * Extends DiscoverItemBinding, which holds image, title and item, into a clickable discover row.
 * setVariable takes either a DiscoverItemViewModel, unwrapping its discover item, or a plain
 * IDiscoverItem, plus a handler and a position. Only item changes go through dirty bits to
 * executeBindings. The root's click listener, installed once in the constructor, reads handler,
 * viewModel and position when a click happens.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.ui.activity.discover.bindings.DiscoverBindingAdapters;
import com.belmerix.news.lib.ui.activity.discover.model.IDiscoverItem;

/**
 * Binding of activity_discover_discover_item, a discover row: the item's image (through the
 * discoverItem adapter) and its title. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ActivityDiscoverDiscoverItemBinding extends DiscoverItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityDiscoverDiscoverItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root at 0, the image at 1 and the title at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityDiscoverDiscoverItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    this.image.setTag(null);
    this.title.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Because the listener reads fields at click time, later handler or position updates apply
    // without a rebind. Clicks do nothing unless both handler and viewModel are set, so a row
    // bound with a plain IDiscoverItem ignores taps.
    this.mboundView0.setOnClickListener(v -> {
      if (handler != null && viewModel != null) {
        handler.onItemClicked(v, viewModel, position);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit that makes the first pass apply the item.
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

  /** The row's view model as the discover list's adapter hands it, its handler and position. */
  private DiscoverItemViewModel viewModel;

  private ItemActionListener handler;

  /**
   * Stays 0 until a position variable arrives.
   */
  private int position;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Checked before the plain-item branch so a view model is unwrapped rather than cast to
    // IDiscoverItem.
    if (BR.item == variableId && variable instanceof DiscoverItemViewModel) {
      viewModel = (DiscoverItemViewModel) variable;
      setItem(viewModel.getDiscoverItem());
      return true;
    }
    if (BR.item == variableId) {
      // Dropping the old view model keeps a reused row from reporting clicks with the previous
      // row's model.
      viewModel = null;
      // The cast throws for a value that is neither a view model nor an IDiscoverItem.
      setItem((IDiscoverItem) variable);
      return true;
    }
    // A handler of another type fails this test and ends in false, leaving the stored handler
    // unchanged.
    if (BR.handler == variableId && variable instanceof ItemActionListener) {
      handler = (ItemActionListener) variable;
      // No dirty bit is raised here or for position, since only the click listener reads them.
      return true;
    }
    if (BR.position == variableId) {
      // safeUnbox turns a null Integer into 0.
      position = safeUnbox((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable IDiscoverItem item) {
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
      // Snapshot and clear under the lock, so a concurrent setItem marks the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final IDiscoverItem item = this.item;
    // A null item skips both views, leaving the previous image and title in place.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      DiscoverBindingAdapters.discoverItem(this.image, item);
      this.title.setText(item.getTitle());
    }
  }
}
