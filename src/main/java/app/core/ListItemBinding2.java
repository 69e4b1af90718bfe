/*
 * Data-binding class for a card list item with two view slots: the card at index 0 and a text view
 * at index 1. It records the list position but binds no item data, so executeBindings only clears
 * the dirty flags. The constructors map the views first, then invalidateAll marks everything dirty
 * and requests a rebind.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;

public class ListItemBinding2 extends CardItemBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps this id to binding slot 1, which the constructor casts to TextView.
    sViewsWithIds.put(R.id.a, 1);
  }

  /**
   * Starts at -1, with all bits set, until the constructor's invalidateAll sets it to 0x4; any
   * nonzero value means bindings are pending.
   */
  private long dirtyFlags = -1;

  public ListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of slots mapBindings fills, matching indexes 0 and 1 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    this.cardView.setTag(null);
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
    // Unknown variable ids return false, telling the caller this layout does not take that
    // variable.
    if (BR.listItemPosition == variableId) {
      setListItemPosition((Integer) variable);
    }
    else if (BR.item == variableId) {
      // After NullChecks.checkIsNull(variable), bindItem is called with null whatever was passed.
      NullChecks.checkIsNull(variable);
      bindItem(null);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setListItemPosition(@Nullable Integer ListItemPosition) {
    // Stores the position without setting a dirty flag, so no rebind is requested.
    this.mListItemPosition = ListItemPosition;
  }

  // this layout does not bind the item
  public void bindItem(@Nullable MultiSourceBase Item) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flags; no view is updated.
      this.dirtyFlags = 0;
    }
  }
}
