/*
 * Binds the search results screen. Four views are found through the id map, and two variables, the
 * results adapter and the toolbar title, are pushed into them. Each setter stores its value, sets
 * its own dirty bit, notifies property observers and schedules a rebind. executeBindings then
 * snapshots and clears the flags and updates only the views whose bits are set. The progress bar
 * and error view are exposed as fields but carry no bound values.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belmerix.news.lib.R;
import java.lang.String;

/**
 * Binds the news search results screen: the toolbar title, the results list's adapter. Dirty bits: 0x1 adapter, 0x2 title, 0x4 full rebind.
 */
public class ActivitySearchNewsArticlesBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 4 must match the casts in the private constructor; slot 0 is the root, which
    // needs no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.error_view, 4);
  }

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorView;

  @Nullable
  private RecyclerView.Adapter adapter;

  @Nullable
  private String title;

  public ActivitySearchNewsArticlesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivitySearchNewsArticlesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (Toolbar) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    this.progressBar = (ProgressBar) bindings[3];
    this.errorView = (TextView) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit. It passes both checks in executeBindings, so the first pass
      // sets the adapter and the title even while both are still null.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.adapter == variableId) {
      // A plain cast: an object of the wrong type throws ClassCastException here rather than being
      // refused with false.
      setAdapter((RecyclerView.Adapter) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Nullable
  public String getTitle() {
    return title;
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
      // The flags are cleared before the variables are read, so a setter called during the update
      // sets a fresh bit and schedules another pass.
      mDirtyFlags = 0;
    }
    final RecyclerView.Adapter adapter = this.adapter;
    final String title = this.title;
    // 0x5 is adapter (0x1) or full rebind (0x4), so a title-only change does not call setAdapter
    // again. Example: flags 0x2 give 0x2 & 0x5 = 0, so the list is left alone.
    if ((dirtyFlags & 0x5L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
    // 0x6 is title (0x2) or full rebind (0x4); a null title is passed to the toolbar unchanged.
    if ((dirtyFlags & 0x6L) != 0) {
      this.toolbar.setTitle(title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
