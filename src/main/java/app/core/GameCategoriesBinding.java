/*
 * Binds the games page layout, which holds a recycler view for the categories, a progress bar and
 * an error text, all exposed as fields. The adapter is the only variable. setAdapter and
 * setVariable store it and set bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock, then hands the adapter to the recycler view. inflate builds the
 * binding through the data binding library without a binding component.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;

/**
 * Binding of game_categories, the games page: the category list with its adapter, the loading
 * spinner and the load error.
 */
public class GameCategoriesBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The progress and error views are found by id and placed in slots 2 and 3 of the four slots.
    // The constructor reads slot 0 as the root and slot 1 as the recycler view.
    sViewsWithIds.put(R.id.progress_view, 2);
    sViewsWithIds.put(R.id.error_view, 3);
  }

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView errorView;

  @NonNull
  private final FrameLayout mboundView0;

  @Bindable
  protected RecyclerView.Adapter adapter;

  /**
   * Bits: 1 adapter, 2 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public GameCategoriesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GameCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    this.progressView = (ProgressBar) bindings[2];
    this.errorView = (TextView) bindings[3];
    // Only the root and the recycler view have their tags cleared; the progress and error views,
    // which were mapped by id, keep theirs.
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static GameCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates game_categories and returns the binding the data binding library creates for it,
    // passing null as the binding component.
    return ViewDataBinding.<GameCategoriesBinding>inflateInternal(inflater, R.layout.game_categories, root, attachToRoot, null);
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The adapter id is the only one accepted; any other id returns false.
    if (BR.adapter == variableId) {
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
    // Mask 0x3 matches an adapter change (0x1) and a full rebind (0x2). A null adapter is passed
    // to the recycler view unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
  }
}
