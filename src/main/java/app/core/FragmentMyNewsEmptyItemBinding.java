/*
 * Holds the views of the my news empty row. mapBindings fills a four-slot array from the root and
 * the id table, and the constructor casts each slot into a field. The row binds no variables, so
 * the dirty flag only records whether a binding pass is still owed: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;

/**
 * Binding of fragment_my_news_empty_item, the empty row of the my news page: a title and a
 * message in the empty view. No variables are set.
 */
public class FragmentMyNewsEmptyItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers index the array that mapBindings returns; slot 0 is kept for the root, so the
    // three id views take slots 1 to 3.
    sViewsWithIds.put(R.id.empty_view, 1);
    sViewsWithIds.put(R.id.empty_title, 2);
    sViewsWithIds.put(R.id.empty_message, 3);
  }

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * All bits start set; the constructor's invalidateAll then replaces this with the single
   * full-invalidation bit.
   */
  private long mDirtyFlags = -1L;

  public FragmentMyNewsEmptyItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 4 must be one more than the highest slot in sViewsWithIds, or slot 3 would fall
    // outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentMyNewsEmptyItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.emptyView = (LinearLayout) bindings[1];
    this.emptyTitle = (TextView) bindings[2];
    this.emptyMessage = (TextView) bindings[3];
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to push into the views, so clearing the flag is the whole pass; it is
      // what makes hasPendingBindings report false.
      mDirtyFlags = 0;
    }
  }
}
