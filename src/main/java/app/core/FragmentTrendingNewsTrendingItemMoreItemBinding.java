/*
 * Binds the row that ends a trending search's list and shows the title of the item's search.
 * setItem, or setVariable with the item id, stores the item, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock, then
 * writes the title when either bit is set.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/**
 * Binding of fragment_trending_news_trending_item_more_item, the last row under a trending search: the search it opens more news on. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class FragmentTrendingNewsTrendingItemMoreItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final TextView titleText;

  @Nullable
  private ViewHolderBinding mItem;

  private long mDirtyFlags = -1L;

  public FragmentTrendingNewsTrendingItemMoreItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are two slots, the root and then the title, and no view is mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentTrendingNewsTrendingItemMoreItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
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
    // The item is the only variable it accepts; every other id returns false.
    if (BR.item == variableId) {
      setItem((ViewHolderBinding) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable ViewHolderBinding item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers no observable fields (count 0), so nothing ever arrives here that
    // needs handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ViewHolderBinding item = mItem;
    // Mask 0x3 matches an item change (0x1) or a full rebind (0x2). A null item leaves the title
    // text as it was.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      this.titleText.setText(item.search().getTitle());
    }
  }
}
