/*
 * Binds one sheet action row, a LinearLayout root holding an icon and a title, to a SheetItem.
 * setItem and invalidateAll set dirty bits under the lock and ask for a rebind. executeBindings
 * later takes and clears those bits, then copies the item's click handler, icon, tint and title
 * onto the views using the root's context.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.ui.sheets.CustomContentBottomSheet;

/**
 * Binding of l0, a More sheet action: its icon on a round of its colour over its title; a tap runs
 * the action. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class SheetItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Nullable
  private CustomContentBottomSheet.SheetItem mItem;

  /**
   * All bits stay set only until the constructor's invalidateAll replaces them with 0x2, so
   * hasPendingBindings is true from the start.
   */
  private long mDirtyFlags = -1L;

  public SheetItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The three views come back in the order the constructor reads them: root, icon, title. There
    // are no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SheetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
    this.title = (TextView) bindings[2];
    this.title.setTag(null);
    setRootTag(root);
    // Schedules the first bind; until setItem supplies an item, that pass leaves the views as
    // inflated.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still passes the
      // 0x3 test, so the item is still bound.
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
    // item is the only variable here; any other id returns false.
    if (BR.item == variableId) {
      setItem((CustomContentBottomSheet.SheetItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable CustomContentBottomSheet.SheetItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding was built with no observed fields, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together means a setItem that arrives during binding sets 0x1 again
      // and gets another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final CustomContentBottomSheet.SheetItem item = mItem;
    // For example, flags 0x1 give 0x1 & 0x3 = 1, so the row binds. A null item skips the block, so
    // the views keep the previous item's content.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      final Context context = getRoot().getContext();
      // The method reference captures this item, so each rebind replaces the listener with the new
      // item's handler.
      this.mboundView0.setOnClickListener(item::onClick);
      this.icon.setImageDrawable(item.getIcon(context));
      ViewCompat.setBackgroundTintList(this.icon, ColorStateList.valueOf(item.getColor(context)));
      this.title.setText(item.getTitle(context));
    }
  }
}
