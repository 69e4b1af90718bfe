/*
 * Feeds one inflated screen layout from three values: a RecyclerView adapter kept as maxAdapter,
 * an error message for the empty view and a NewsTopic whose name fills the title. Setters store
 * the value, OR in their dirty bit under the lock and request a rebind. executeBindings swaps the
 * bits out for zero and updates only the views those bits, or the full-rebind bit, select.
 * Construction maps the view slots and calls invalidateAll, so the first pass fills all three
 * views.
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
import com.belmerix.news.lib.data.news.model.NewsTopic;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the single news topic screen: the topic's name in the collapsing header, the article list's (ad-placing) adapter and the error message. Dirty bits: 0x1 maxAdapter, 0x2 errorMessage, 0x4 topic, 0x8 full rebind.
 */
public class ActivitySingleNewsTopicBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must match the casts in the constructor; progress, for example, maps to
    // slot 7, which is cast to ProgressBar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.app_bar_layout, 2);
    sViewsWithIds.put(R.id.motion_layout, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.progress, 7);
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
  public final ProgressBar progress;

  @NonNull
  public final TextView emptyView;

  @Nullable
  private RecyclerView.Adapter maxAdapter;

  @Nullable
  private CharSequence errorMessage;

  @Nullable
  private NewsTopic topic;

  public ActivitySingleNewsTopicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: slot 0 for the root and 1 to 8 for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivitySingleNewsTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (Toolbar) bindings[1];
    this.appBarLayout = (AppBarLayout) bindings[2];
    this.motionLayout = (MotionLayout) bindings[3];
    this.title = (TextView) bindings[4];
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
    this.recyclerView = (RecyclerView) bindings[6];
    this.progress = (ProgressBar) bindings[7];
    this.emptyView = (TextView) bindings[8];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment is enough, because 0x8 alone makes executeBindings write every view; it
      // also overwrites the field's all-ones start value during construction.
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
    // Only topic is routed by variable id. maxAdapter and errorMessage have no branch, so they are
    // set only through their setters, and any unmatched id returns false.
    if (BR.topic == variableId) {
      setTopic((NewsTopic) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMaxAdapter(@Nullable RecyclerView.Adapter maxAdapter) {
    this.maxAdapter = maxAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Marks bit 0x1 without a property change notification, as setErrorMessage does with 0x2; only
    // setTopic notifies.
    super.requestRebind();
  }

  @Nullable
  public RecyclerView.Adapter getMaxAdapter() {
    return maxAdapter;
  }

  public void setErrorMessage(@Nullable CharSequence errorMessage) {
    this.errorMessage = errorMessage;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Nullable
  public CharSequence getErrorMessage() {
    return errorMessage;
  }

  public void setTopic(@Nullable NewsTopic topic) {
    this.topic = topic;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.topic);
    super.requestRebind();
  }

  @Nullable
  public NewsTopic getTopic() {
    return topic;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the bits in one locked step means a setter that runs during this pass
      // leaves its bit set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final RecyclerView.Adapter maxAdapter = this.maxAdapter;
    final CharSequence errorMessage = this.errorMessage;
    final NewsTopic topic = this.topic;
    // Masks combine a variable's bit with 0x8. Example: setMaxAdapter then setErrorMessage before
    // a pass gives bits 0x3, so the adapter and the empty view are written while the title,
    // needing 0x4 or 0x8, is left alone.
    if ((dirtyFlags & 0x9L) != 0) {
      this.recyclerView.setAdapter(maxAdapter);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.emptyView.setText(errorMessage);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // With no topic the title text is set to null, which empties it.
      this.title.setText(topic == null ? null : topic.getName());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
