/*
 * Two variables flow from setVariable or their setters into fields and dirty bits: the activity,
 * used as click listener, and the RecyclerView adapter. executeBindings applies each only when its
 * own bit or the full-rebind bit is set. mDirtyFlags begins as all ones through its initializer,
 * then the constructor's invalidateAll narrows it to 0x4.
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
import com.belmerix.news.lib.ui.activity.jobs.JobsMainActivity;

/**
 * Binds the jobs home layout: the list's adapter and the search bar's click to the activity.
 * Dirty bits: 0x1 listener, 0x2 adapter, 0x4 full rebind.
 */
public class ActivityJobsMainBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only slots 2 to 4 are keyed by id; slot 1, the search bar, has no entry, so mapBindings
    // fills it from the view's binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }

  @NonNull
  public final TextView searchBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  private JobsMainActivity listener;

  @Nullable
  private RecyclerView.Adapter adapter;

  public ActivityJobsMainBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: root, search bar, toolbar, list and progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityJobsMainBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.searchBar = (TextView) bindings[1];
    this.toolbar = (Toolbar) bindings[2];
    this.recyclerView = (RecyclerView) bindings[3];
    this.progressBar = (ProgressBar) bindings[4];
    ((View) bindings[0]).setTag(null);
    this.searchBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With 0x4, the first pass passes both the 0x5 and 0x6 masks, so listener and adapter are
      // applied even when still null.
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
    if (BR.listener == variableId) {
      // The cast throws if a non-JobsMainActivity arrives under BR.listener.
      setListener((JobsMainActivity) variable);
    }
    else if (BR.adapter == variableId) {
      setAdapter((RecyclerView.Adapter) variable);
    }
    else {
      // Any other id is declined and nothing changes.
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable JobsMainActivity listener) {
    this.listener = listener;
    synchronized(this) {
      // Bit 0x1 marks the listener for the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Nullable
  public JobsMainActivity getListener() {
    return listener;
  }

  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    synchronized(this) {
      // Bit 0x2 marks the adapter for the next pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and clear happen under the lock, so a setter racing this pass sets a bit for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final JobsMainActivity listener = this.listener;
    final RecyclerView.Adapter adapter = this.adapter;
    // 0x5 is the listener bit or the full rebind; after setAdapter alone, flags are 0x2, so this
    // block is skipped and only the adapter is reapplied.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null listener removes the click listener; otherwise the method reference is bound to
      // this pass's activity.
      this.searchBar.setOnClickListener(listener == null ? null : listener::onSearchBarClicked);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // A null adapter is passed through as well, which detaches the list's adapter.
      this.recyclerView.setAdapter(adapter);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
