/*
 * Connects one inflated screen layout to three values: a RecyclerView adapter, a text for the
 * empty view and a NewsSource whose name goes into the title. Each setter stores its value, ORs
 * its own dirty bit in under the object's lock and requests a rebind. executeBindings later takes
 * and clears all bits at once and touches only the views whose bit, or the full-rebind bit, is
 * set. The constructor reads the view slots mapBindings fills and ends with invalidateAll, so the
 * first pass writes all three views.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.data.news.model.NewsSource;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the single news source screen: the source's name in the collapsing header, the article list's adapter and the unavailable message. Dirty bits: 0x1 adapter, 0x2 text, 0x4 source, 0x8 full rebind.
 */
public class ActivitySingleNewsSourceBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings fills, with slot 0 left for the root.
    // Each number must match the cast in the constructor: recycler_view goes to slot 6, which is
    // cast to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.app_bar_layout, 2);
    sViewsWithIds.put(R.id.motion_layout, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.empty_view, 8);
  }

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyView;

  @Nullable
  private RecyclerView.Adapter adapter;

  @Nullable
  private CharSequence text;

  @Nullable
  private NewsSource source;

  public ActivitySingleNewsSourceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivitySingleNewsSourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (Toolbar) bindings[1];
    this.appBarLayout = (AppBarLayout) bindings[2];
    this.motionLayout = (MotionLayout) bindings[3];
    this.title = (TextView) bindings[4];
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
    this.recyclerView = (RecyclerView) bindings[6];
    this.progressBar = (ProgressBar) bindings[7];
    this.emptyView = (TextView) bindings[8];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, since bit 0x8 alone selects every view in executeBindings.
      // During construction this also replaces the all-ones value of the field initializer.
      mDirtyFlags = 0x8L;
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
    // Only adapter and source are reachable by variable id; any other id returns false and changes
    // nothing, so text can be set only through setText.
    if (BR.adapter == variableId) {
      setAdapter((RecyclerView.Adapter) variable);
    }
    else if (BR.source == variableId) {
      setSource((NewsSource) variable);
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

  /**
   * Unlike setAdapter and setSource, no property change is announced here; only bit 0x2 is marked
   * before the rebind request.
   */
  public void setText(@Nullable CharSequence text) {
    this.text = text;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Nullable
  public CharSequence getText() {
    return text;
  }

  public void setSource(@Nullable NewsSource source) {
    this.source = source;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.source);
    super.requestRebind();
  }

  @Nullable
  public NewsSource getSource() {
    return source;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen under the same lock the setters use, so a setter racing with
      // this pass sets its bit again and is picked up by a later pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each field is read once into a local so the three checks below work from one consistent set
    // of values.
    final RecyclerView.Adapter adapter = this.adapter;
    final CharSequence text = this.text;
    final NewsSource source = this.source;
    // Each mask pairs one variable bit with the full-rebind bit 0x8. Example: after only setSource
    // the bits are 0x4, so 0x9 and 0xa miss and just the title changes; after invalidateAll they
    // are 0x8 and all three views are written.
    if ((dirtyFlags & 0x9L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.emptyView.setText(text);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // A null source writes null, which clears the title.
      this.title.setText(source == null ? null : source.getName());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
